package heartbeat;

import gd.o_2;
import gd.t_2;
import gd.u_2;

import java.util.Map;

import okhttp3.ResponseBody;

public interface HeartbeatApi {
   /**
    * Every call targets this fixed path. rId and adId go separately from the extra params map.
    */
   @o_2("/rest/data/v3/heartbeat-event")
   ed.d_2<ResponseBody> sendHeartbeat(@t_2("rId") String rId, @t_2("adId") String adId, @u_2 Map<String, String> params);
}
