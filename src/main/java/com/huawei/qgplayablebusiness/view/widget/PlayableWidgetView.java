/*
 * Builds a collapsible game widget: a panel holding a game icon, name, player count or tag and a
 * play button, which slides sideways between a collapsed and an expanded position. Construction
 * inflates the layout, binds the child views, and sets up the arrow and play listeners and a
 * five-second timer. setSimpleGameInfo fills in the content, setPlayableInfoParams stores the deep
 * link that the play button opens, and startAutoExpand starts the timer. expandWidget and
 * shrinkWidget share the isExpand flag, the end margin and the icon size, and each undoes the
 * other's changes. A right-to-left layout reverses the slide direction and swaps the background.
 */
package com.huawei.qgplayablebusiness.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.huawei.hms.ads.reward.R;
import com.huawei.qgbase.log.QGLog;
import com.huawei.qgbase.util.ActivityUtil;
import com.huawei.qgplayablebusiness.api.bean.BasePlayableConfig;
import com.huawei.qgplayablebusiness.api.bean.BasePlayableInfo;
import com.huawei.qgplayablebusiness.api.bean.simplegameinfo.SimpleGameInfo;
import com.huawei.qgplayablebusiness.api.bireport.PlayableReportHelper;
import com.huawei.qgplayablebusiness.api.handler.PlayableEventHandler;
import com.huawei.qgplayablebusiness.api.util.DeepLinkUtils;
import com.huawei.qgplayablebusiness.LogMessageBuilder;
import com.huawei.qgplayablebusiness.PlayerCountFormatter;
import com.huawei.qgplayablebusiness.RtlUtils;
import com.huawei.qgplayablebusiness.TextSizeLimiter;

import util.CacheAwareFetch;

public class PlayableWidgetView extends RelativeLayout {
    private static final String TAG = "PlayableWidgetView";
    /**
     * Seconds before the widget expands by itself; the timer in init multiplies this by 1000,
     * giving 5000 ms.
     */
    private static final int AUTO_EXPAND_TIME = 5;
    private ImageView arrowIcon;
    private TextView gamePlayingText;
    private TextView gameName;
    private TextView gamePlayingCount;
    private ImageView gameIcon;
    private BasePlayableInfo basePlayableInfo;
    private BasePlayableConfig playableConfig;
    private Button playButton;
    private String deeplink;
    private LinearLayout arrowBtn;
    private View playableWidget;
    private View gameTextLayout;
    private PlayableEventHandler eventHandler;
    /**
     * True while the panel is expanded: expandWidget sets it, shrinkWidget clears it, and the
     * arrow click reads it to choose which of the two to run.
     */
    private boolean isExpand = false;
    /**
     * Created once in init and started only by startAutoExpand; the arrow click cancels it so that
     * a manual toggle is not followed by an automatic expand.
     */
    private CountDownTimer countDownTimer;

    public PlayableWidgetView(Context context, BasePlayableConfig config) {
        super(context);
        init(context, config);
    }

    public PlayableWidgetView(Context context, BasePlayableConfig config, AttributeSet attrs) {
        super(context, attrs);
        init(context, config);
    }

    /**
     * Multiplies dp by the density of the default display, read through the window manager; for
     * example 162 dp at density 3.0 gives 486.0. Callers that set margins or sizes cast the result
     * to int, which drops the fraction.
     */
    private static float dp2px(Context context, int dp) {
        DisplayMetrics metrics = new DisplayMetrics();
        if (context != null) {
            Object windowManager = context.getSystemService(Context.WINDOW_SERVICE);
            WindowManager wm = (windowManager instanceof WindowManager) ? (WindowManager) windowManager : null;
            if (wm != null && wm.getDefaultDisplay() != null) {
                wm.getDefaultDisplay().getMetrics(metrics);
            }
        }
        return (dp * metrics.density);
    }

    /**
     * Returns early on null info or a destroyed host activity, leaving every view unchanged.
     */
    public void setSimpleGameInfo(SimpleGameInfo simpleGameInfo) {
        if (simpleGameInfo == null) {
            return;
        }

        Context context = getContext();
        if (ActivityUtil.isActivityDestroyed(context)) {
            return;
        }

        // Each view whose value is present gets its background alpha set to 0, so only the content
        // shows; views with empty data keep their inflated background.
        if (!TextUtils.isEmpty(simpleGameInfo.getIcon())) {
            CacheAwareFetch.checkNotNull(context,
                    "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            Glide.get(context).getRequestManagerRetriever().get(context).as(Drawable.class).load(simpleGameInfo.getIcon()).into(gameIcon);
            gameIcon.getBackground().setAlpha(0);
        }

        if (!TextUtils.isEmpty(simpleGameInfo.getName())) {
            gameName.setText(simpleGameInfo.getName());
            gameName.getBackground().setAlpha(0);
        }
        // Counts of 1000 or more go through PlayerCountFormatter; smaller counts fall back to the
        // kind tag name. So 999 players with a tag shows the tag, and 999 with no tag leaves the
        // count view as inflated.
        if (simpleGameInfo.getQuickGamePlayerNum() >= 1000) {
            String countText = PlayerCountFormatter.format(context, simpleGameInfo.getQuickGamePlayerNum());
            gamePlayingCount.setText(countText);
            gamePlayingCount.getBackground().setAlpha(0);
        } else if (simpleGameInfo.getKindInfo() != null && !TextUtils.isEmpty(simpleGameInfo.getKindInfo().getTagName())) {
            gamePlayingCount.setText(simpleGameInfo.getKindInfo().getTagName());
            gamePlayingCount.getBackground().setAlpha(0);
        }
    }

    /**
     * Sets the end margin to -162 dp and animates translationX from 0 to -162 dp, or to +162 dp
     * right-to-left, while the short playing label gives way to the full text block.
     */
    private void expandWidget() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playableWidget.getLayoutParams();
        params.setMarginEnd((int) dp2px(getContext(), -162));
        playableWidget.setLayoutParams(params);

        gamePlayingText.setVisibility(View.GONE);
        gameTextLayout.setVisibility(View.VISIBLE);
        arrowIcon.setScaleX(1.0f);
        ObjectAnimator widgetAnimator = ObjectAnimator.ofFloat(playableWidget, "translationX", 0.0f,
                dp2px(getContext(), RtlUtils.isRtl(getContext()) ? 162 : -162));
        // The icon grows by 1.25 from 32 dp to 40 dp, and the end listener then writes 40 dp into
        // its layout params.
        ScaleAnimation scaleAnimation = getScaleAnimation(1.25f, 40);
        gameIcon.startAnimation(scaleAnimation);
        widgetAnimator.start();
        arrowBtn.setContentDescription(getResources().getString(R.string.accessibility_widget_shrink));
        isExpand = true;
    }

    @NonNull
    private ScaleAnimation getScaleAnimation(float scale, int dp) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, scale, 1, scale, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ViewGroup.LayoutParams layoutParams = gameIcon.getLayoutParams();
                layoutParams.height = (int) dp2px(getContext(), dp);
                layoutParams.width = (int) dp2px(getContext(), dp);
                gameIcon.setLayoutParams(layoutParams);
            }
        });
        return scaleAnimation;
    }

    /**
     * Inflates the layout into this view and binds the children before anything reads them;
     * setLimitTextSize needs the text views already bound because it reads their current sizes.
     */
    private void init(Context context, BasePlayableConfig playableConfig) {
        this.playableConfig = playableConfig;
        View view = LayoutInflater.from(context).inflate(R.layout.playable_widget,
                this);

        arrowBtn = view.findViewById(R.id.arrow_button);
        arrowIcon = view.findViewById(R.id.arrow_left);
        gameIcon = view.findViewById(R.id.game_icon);
        gamePlayingText = view.findViewById(R.id.playing_text);
        gameName = view.findViewById(R.id.game_name);
        gamePlayingCount = view.findViewById(R.id.game_playing_count);
        gameTextLayout = view.findViewById(R.id.game_text_layout);
        playButton = view.findViewById(R.id.goto_play);
        setLimitTextSize(context);
        playableWidget = view.findViewById(R.id.playable_widget);

        if (RtlUtils.isRtl(context)) {
            playableWidget.setBackgroundResource(R.drawable.playable_widget_bg_rtl);
        }

        // The widget starts collapsed, with the full text block hidden but still taking up its
        // space.
        gameTextLayout.setVisibility(INVISIBLE);
        arrowBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (eventHandler != null) {
                    eventHandler.onWidgetClick();
                }
                // Cancelling first stops a pending auto-expand from reopening a panel the user has
                // just closed.
                countDownTimer.cancel();
                if (isExpand) {
                    shrinkWidget();
                } else {
                    expandWidget();
                }
            }
        });

        // Runs 5000 ms with 1000 ms ticks that do nothing; onFinish expands the panel without
        // checking isExpand.
        countDownTimer = new CountDownTimer(1000 * AUTO_EXPAND_TIME, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                expandWidget();
            }
        };
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                QGLog.i(TAG, "click goto game");
                // Reports the click with whatever basePlayableInfo setPlayableInfoParams last
                // stored.
                PlayableReportHelper.reportPlayableButton(context, 0, basePlayableInfo, "1590300101");
                if (eventHandler != null) {
                    eventHandler.onWidgetLaunchGameClick();
                }
                // Opens the stored deep link with a VIEW intent; any exception, such as
                // ActivityNotFoundException when nothing handles the link, is logged and swallowed
                // so the click does not crash the host.
                try {
                    QGLog.i(TAG, "Not in petal lite game, jump by deeplink");
                    Intent intent = new Intent().setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(deeplink));
                    context.startActivity(intent);
                } catch (Exception e) {
                    QGLog.w(TAG, "Jump to game error");
                }
            }
        });
    }

    private void setLimitTextSize(Context context) {
        TextSizeLimiter.limitTextSize(context, gameName, gameName.getTextSize());
        TextSizeLimiter.limitTextSize(context, gamePlayingCount, gamePlayingCount.getTextSize());
        TextSizeLimiter.limitTextSize(context, playButton, playButton.getTextSize());
        TextSizeLimiter.limitTextSize(context, gamePlayingText, gamePlayingText.getTextSize());
    }

    /**
     * Reverses expandWidget: the margin goes back to 0, the arrow is mirrored, the playing label
     * is shown, and translationX animates from 0 to +162 dp, or -162 dp right-to-left.
     */
    private void shrinkWidget() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playableWidget.getLayoutParams();
        params.setMarginEnd(0);
        playableWidget.setLayoutParams(params);

        gamePlayingText.setVisibility(View.VISIBLE);
        arrowIcon.setScaleX(-1.0f);
        ObjectAnimator widgetAnimator = ObjectAnimator.ofFloat(playableWidget, "translationX", 0.0f,
                dp2px(getContext(), RtlUtils.isRtl(getContext()) ? -162 : 162));
        widgetAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(@NonNull Animator animation, boolean isReverse) {
                super.onAnimationEnd(animation, isReverse);

                // The full text block is hidden only after the slide finishes, so it stays visible
                // while the panel moves.
                gameTextLayout.setVisibility(View.INVISIBLE);
            }
        });
        // The icon shrinks by 0.8 from 40 dp back to 32 dp.
        ScaleAnimation scaleAnimation = getScaleAnimation(0.8f, 32);
        gameIcon.startAnimation(scaleAnimation);
        widgetAnimator.start();
        arrowBtn.setContentDescription(getResources().getString(R.string.accessibility_widget_expand));
        isExpand = false;
    }

    public void setEventHandler(PlayableEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    /**
     * Stores the info for reporting and picks the full package deep link when it is non-empty,
     * otherwise one built by DeepLinkUtils. The play button reads deeplink, so this must run
     * before that button is clicked.
     */
    public void setPlayableInfoParams(Context context, @NonNull BasePlayableInfo basePlayableInfo) {
        this.basePlayableInfo = basePlayableInfo;
        deeplink = TextUtils.isEmpty(basePlayableInfo.getFullPackageDeepLink()) ? DeepLinkUtils.createDeeplink(context, basePlayableInfo) :
                basePlayableInfo.getFullPackageDeepLink();
        QGLog.i(TAG, LogMessageBuilder.newBuilder("deeplink: ").append(deeplink).toString());
    }

    /**
     * Starts the five-second countdown to the automatic expand.
     */
    public void startAutoExpand() {
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }
}
