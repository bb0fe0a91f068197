/*
 * Shows the end page of a playable ad: the game's icon, name and player count, a button that opens
 * the game through a deep link, and a button that adds a desktop shortcut. The constructors store
 * the config before calling init, because init reads it to decide which buttons show.
 * setPlayableInfoParams must run before a click, so the play button has a link and the shortcut
 * button can act. setSimpleGameInfo fills the header and supplies the shortcut's source data. Both
 * click handlers notify the optional PlayableEventHandler before doing anything else.
 */
package com.huawei.qgplayablebusiness.view.over;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.huawei.qgplayablebusiness.ShortCutGameInfo;
import com.huawei.qgplayablebusiness.ShortCutCreateTask;
import com.huawei.qgplayablebusiness.TextSizeLimiter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import util.CacheAwareFetch;

/**
 * 可玩广告结束View
 */
public class PlayableOverView extends LinearLayout {
    private static final String TAG = "PlayableOverView";

    /**
     * Null until setPlayableInfoParams runs; before then the play button fails to parse it and
     * only logs a warning.
     */
    private String deeplink;

    private Button playButton;

    private Button addDeskButton;

    private ImageView gameIcon;

    private TextView gameName;

    private TextView gamePlayingCount;

    private TextView playableTips;

    private PlayableEventHandler eventHandler;

    private BasePlayableConfig playableConfig;

    private SimpleGameInfo gameInfo;

    private BasePlayableInfo basePlayableInfo;

    private View buttonLayout;

    /**
     * playable over view
     */
    public PlayableOverView(Context context, BasePlayableConfig playableConfig) {
        super(context);
        this.playableConfig = playableConfig;
        init(context);
    }

    public PlayableOverView(Context context, BasePlayableConfig playableConfig, AttributeSet attr) {
        super(context, attr);
        this.playableConfig = playableConfig;
        init(context);
    }

    public PlayableOverView(Context context, BasePlayableConfig playableConfig,
        AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        this.playableConfig = playableConfig;
        init(context);
    }

    /**
     * Copies the game fields one to one. The shortcut click then replaces the deeplink with one
     * built from the playable info.
     */
    private ShortCutGameInfo buildShortCutGameInfo(SimpleGameInfo gameInfo) {
        ShortCutGameInfo shortCutGameInfo = new ShortCutGameInfo();
        shortCutGameInfo.appId = gameInfo.getAppId();
        shortCutGameInfo.pkgName = gameInfo.getPkgName();
        shortCutGameInfo.icon = gameInfo.getIcon();
        shortCutGameInfo.name = gameInfo.getName();
        shortCutGameInfo.h5WapUrl = gameInfo.getH5WapUrl();
        shortCutGameInfo.deeplink = gameInfo.getDeeplink();

        return shortCutGameInfo;
    }

    private void init(final Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.playable_over_view, this);
        playButton = view.findViewById(R.id.playable_goto_button);
        addDeskButton = view.findViewById(R.id.playable_ad_button);
        gameIcon = view.findViewById(R.id.game_over_icon);
        gameName = view.findViewById(R.id.game_over_name);
        gamePlayingCount = view.findViewById(R.id.game_over_playing_count);
        playableTips = view.findViewById(R.id.playable_over_tips);
        buttonLayout = view.findViewById(R.id.playable_over_button_layout);

        setLimitTextSize(context);
        initPlayableOverButton();
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                QGLog.i(TAG, "click goto game");
                if (eventHandler != null) {
                    eventHandler.onLaunchGameClick();
                }

                PlayableReportHelper.reportPlayableButton(
                        context, 1,
                        basePlayableInfo, "1590300101");

                // Any failure to start the activity, such as no app handling the link, is caught,
                // so the click cannot crash the page.
                try {
                    QGLog.i(TAG, "Not in petal lite game, jump by deeplink");
                    Intent intent = new Intent().setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(deeplink));
                    context.startActivity(intent);
                } catch (Exception e) {
                    QGLog.w(TAG, "Jump to game error");
                }
            }
        });

        addDeskButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventHandler != null) {
                    eventHandler.onAddShortCutClick();
                }

                // Without both the game info and the playable info, the click only notifies the
                // handler: no shortcut is made and nothing is reported.
                if (gameInfo != null && basePlayableInfo != null) {
                    ShortCutGameInfo shortCutGameInfo = buildShortCutGameInfo(gameInfo);
                    // The link form depends on whether this app is itself the mini games app, not
                    // on whether that app is installed as in createDeeplink. Inside it the petal
                    // openApp link is used, and elsewhere the hwfastapp link.
                    shortCutGameInfo.deeplink = DeepLinkUtils.MINI_GAMES_PACKAGE_NAME
                            .equals(context.getPackageName())
                            ? DeepLinkUtils.createPetalDeepLink(
                                    DeepLinkUtils.MINI_GAMES_DEEPLINK_APP_TYPE,
                                    basePlayableInfo.getGamePackageName(),
                                    basePlayableInfo.getGepInfo())
                            : DeepLinkUtils.createFastAppDeeplink(
                                    basePlayableInfo.getGamePackageName(),
                                    basePlayableInfo.getGepInfo());

                    // A new single-thread executor runs the shortcut task off the UI thread.
                    // Calling shutdown right after submitting lets the queued task finish and then
                    // ends the thread.
                    ExecutorService shortCutExecutor = Executors.newSingleThreadExecutor();
                    shortCutExecutor.execute(
                        new ShortCutCreateTask(context, shortCutGameInfo));
                    shortCutExecutor.shutdown();

                    // The shortcut click is reported with 0, where the play click uses 1, and only
                    // after the task has been handed to the executor.
                    PlayableReportHelper.reportPlayableButton(
                            context, 0,
                            basePlayableInfo, "1590400101");
                }
            }
        });
    }

    private void initPlayableOverButton() {
        // Value 0 shows only the play button with the common_margin_48dp top padding, and 1 shows
        // only the shortcut button with the common_margin_40dp padding. Any other value shows both
        // buttons with no padding.
        switch (playableConfig.getEndPageBtn()) {
            case 0:
                addDeskButton.setVisibility(GONE);
                buttonLayout.setPadding(0, getContext().getResources()
                        .getDimensionPixelSize(R.dimen.common_margin_48dp), 0, 0);
                break;
            case 1:
                playButton.setVisibility(GONE);
                buttonLayout.setPadding(0, getContext().getResources()
                        .getDimensionPixelSize(R.dimen.common_margin_40dp), 0, 0);
                break;
            default:
                buttonLayout.setPadding(0, 0, 0, 0);
        }
    }

    private void setLimitTextSize(Context context) {
        TextSizeLimiter.limitTextSize(context, gameName, gameName.getTextSize());
        TextSizeLimiter.limitTextSize(context, gamePlayingCount, gamePlayingCount.getTextSize());
        TextSizeLimiter.limitTextSize(context, playButton, playButton.getTextSize());
        TextSizeLimiter.limitTextSize(context, addDeskButton, addDeskButton.getTextSize());
        TextSizeLimiter.limitTextSize(context, playableTips, playableTips.getTextSize());
    }

    /**
     * set simple game info
     */
    public void setSimpleGameInfo(SimpleGameInfo gameInfo) {
        // A null info or a destroyed activity returns before the info is stored, so the shortcut
        // button keeps whatever info it had before.
        if (gameInfo == null) {
            return;
        }

        Context context = getContext();
        if (ActivityUtil.isActivityDestroyed(context)) {
            return;
        }

        this.gameInfo = gameInfo;
        String gameIconUrl = gameInfo.getIcon();
        if (!TextUtils.isEmpty(gameIconUrl)) {
            // The context is checked first, and then the icon URL is loaded through Glide's
            // request manager for this context into gameIcon.
            CacheAwareFetch.checkNotNull(context,
                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            Glide.get(context)
                .getRequestManagerRetriever()
                .get(context)
                .as(Drawable.class)
                .load(gameIconUrl)
                .into(gameIcon);
            // The background is made fully transparent once content is set. Fields left empty keep
            // their background.
            gameIcon.getBackground().setAlpha(0);
        }

        if (!TextUtils.isEmpty(gameInfo.getName())) {
            gameName.setText(gameInfo.getName());
            gameName.getBackground().setAlpha(0);
        }

        // Below 1000 players, the game's kind tag is shown in place of a count: 999 shows the tag,
        // and 1500 shows the formatted count. With no tag, the method returns early and the count
        // view keeps its background.
        if (gameInfo.getQuickGamePlayerNum() < 1000) {
            if (gameInfo.getKindInfo() == null
                || TextUtils.isEmpty(gameInfo.getKindInfo().getTagName())) {
                return;
            }
            gamePlayingCount.setText(gameInfo.getKindInfo().getTagName());
        } else {
            gamePlayingCount.setText(PlayerCountFormatter.formatCount(
                context, gameInfo.getQuickGamePlayerNum()));
        }
        gamePlayingCount.getBackground().setAlpha(0);
    }

    /**
     * set event handler
     */
    public void setEventHandler(PlayableEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    /**
     * set playable info
     */
    public void setPlayableInfoParams(@NonNull BasePlayableInfo basePlayableInfo) {
        this.basePlayableInfo = basePlayableInfo;

        // A full package deep link in the info takes priority. Otherwise createDeeplink picks the
        // petal or fast app form depending on whether the mini games app is installed.
        if (TextUtils.isEmpty(basePlayableInfo.getFullPackageDeepLink())) {
            this.deeplink = DeepLinkUtils.createDeeplink(getContext(), basePlayableInfo);
        } else {
            this.deeplink = basePlayableInfo.getFullPackageDeepLink();
        }
        QGLog.i(TAG, LogMessageBuilder.start("deeplink: ").append(deeplink).toString());
    }
}
