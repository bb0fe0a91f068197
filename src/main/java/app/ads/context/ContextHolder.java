package app.ads.context;

import android.content.Context;

public final class ContextHolder {
    public final Context context;
    public String label;

    /**
     * The context is fixed at construction; label may be set later.
     */
    public ContextHolder(Context context) {
        this.context = context;
    }

    /**
     * The OM SDK's service script, which the OM session is created with: the raw resource omsdk_v1,
     * read once and kept in label (guess: the resource's name).
     */
    public String loadContextLabel() throws java.io.IOException {
        if (label == null) {
            try (java.io.InputStream in = context.getResources().openRawResource(com.ixtenix.gingersbirthday.R.raw.omsdk_v1)) {
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                label = out.toString("UTF-8");
            }
        }
        return label;
    }
}
