package app.io;

import com.ixtenix.felis.ixbenia.utils.GWImpression;

import gd.f_2;
import gd.o_2;
import gd.y;

import java.util.List;

import okhttp3.ResponseBody;

/**
 * Both calls return the raw ResponseBody, which callers must read and close.
 */
public interface ImpressionApi {
    @o_2
    ed.d_2<ResponseBody> postImpressions(@y String str, @gd.a_2 List<GWImpression> list);

    @f_2
    ed.d_2<ResponseBody> getRedirect(@y String str);
}
