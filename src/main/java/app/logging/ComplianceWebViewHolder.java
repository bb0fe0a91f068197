package app.logging;

import android.widget.FrameLayout;

import com.a11.compliance.core.renderer.ComplianceWebViewActivity;

/**
 * The activity is fixed at construction; layout starts null until assigned.
 */
public final class ComplianceWebViewHolder {
    public final ComplianceWebViewActivity activity;
    public FrameLayout layout;

    public ComplianceWebViewHolder(ComplianceWebViewActivity complianceWebViewActivity) {
        this.activity = complianceWebViewActivity;
    }

    /** The layout that holds the web view, as the activity's bar handling names it. */
    public FrameLayout getContentView() {
        return layout;
    }

    public void setContentView(FrameLayout contentView) {
        this.layout = contentView;
    }
}
