/*
 * Header bar for the wardrobe screens. onFinishInflate looks up its text, price line, content,
 * balance and button children by id. bindActions then records the content view's original padding
 * and attaches touch listeners that report to a StateMachine, and the setters change the balance,
 * header text and back-button layout. setBackButtonVisible rebuilds padding from the values
 * bindActions saved, so bindActions must run before it for the original padding to survive.
 * Activation switching toggles the enabled state of the header itself.
 */
package com.ixtenix.talkingfriends.gui.view.wardrobe.offers.view;

import promo.PromoTouchListener;

import app.ui.touch.HeaderActionTouchListener;

import ui.state.StateMachine;

import view.pressfeedback.Deactivatable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtenix.gingersbirthday.R;
import com.ixtenix.talkingfriends.gui.view.wardrobe.offers.WardrobeAction;

import java.text.NumberFormat;

public class WardrobeHeaderView extends RelativeLayout implements Deactivatable {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Last mode set by setBackButtonVisible; both of its branches reset it to BACK.
     */
    public WardrobeAction currentAction = WardrobeAction.BACK;
    public TextView headerTextView;
    public View priceLineView;
    public ImageView forwardButton;
    public ImageView backButton;
    public View contentView;
    public TextView balanceTextView;
    public TextView backTextView;
    public View separatorView;
    /**
     * Content view padding captured by bindActions; these four fields stay 0 until then.
     */
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;

    public WardrobeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Captures padding first so later setBackButtonVisible calls can rebuild it; the forward,
     * back-button and back-text listeners each get this view, the state machine and a distinct
     * integer code.
     */
    public void bindActions(final StateMachine stateManager) {
        paddingLeft = contentView.getPaddingLeft();
        paddingTop = contentView.getPaddingTop();
        paddingRight = contentView.getPaddingRight();
        paddingBottom = contentView.getPaddingBottom();

        // The price layout is looked up from this view's hierarchy rather than from a field, and
        // gets its own PromoTouchListener.
        findViewById(R.id.wardrobe_header_price_layout).setOnTouchListener(new PromoTouchListener(0));
        forwardButton.setOnTouchListener(new HeaderActionTouchListener(this, stateManager, 0));
        backButton.setOnTouchListener(new HeaderActionTouchListener(this, stateManager, 1));
        backTextView.setOnTouchListener(new HeaderActionTouchListener(this, stateManager, 2));
    }

    public void setCurrentGoldCoinsBalance(int value) {
        // NumberFormat.getInstance uses the default locale's grouping, so 1500000 shows as
        // 1,500,000 in a US English locale.
        String balance = NumberFormat.getInstance().format(value);
        balanceTextView.setText(balance);
    }

    public void setPriceLineClickable(boolean value) {
        priceLineView.setClickable(value);
    }

    public void setHeaderText(String text) {
        headerTextView.setText(text);
    }

    /**
     * Always hides the back image button and the header text and shows the price line; the flag
     * only chooses whether the back text is shown and whether the content padding is widened.
     */
    public void setBackButtonVisible(boolean value) {
        currentAction = WardrobeAction.BACK;
        backButton.setVisibility(View.GONE);

        headerTextView.setVisibility(View.GONE);
        priceLineView.setVisibility(View.VISIBLE);

        if (value) {
            backTextView.setVisibility(View.VISIBLE);
            // The back text is pulled left by half its background's intrinsic width, and the
            // content's right padding grows by the same amount; a 60 px wide background gives a
            // margin of -30 and a right padding of the saved value plus 30.
            int leftMargin = backTextView.getBackground().getIntrinsicWidth() / 2;
            ((LayoutParams) backTextView.getLayoutParams()).leftMargin = -leftMargin;
            contentView.setPadding(
                    paddingLeft,
                    paddingTop,
                    paddingRight + leftMargin,
                    paddingBottom);
        } else {
            // Hiding the text restores the exact padding saved by bindActions, undoing any earlier
            // widening.
            backTextView.setVisibility(View.GONE);
            contentView.setPadding(
                    paddingLeft,
                    paddingTop,
                    paddingRight,
                    paddingBottom);
        }
    }

    @Override
    public void onActivate() {
        setEnabled(true);
    }

    @Override
    public void onDeactivate() {
        setEnabled(false);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Child lookups happen here because the children exist only once inflation has finished;
        // every setter above dereferences these fields.
        headerTextView = (TextView) findViewById(R.id.wardrobe_offers_header_text_header);
        priceLineView = findViewById(R.id.wardrobe_header_price_line);
        contentView = findViewById(R.id.wardrobe_header_content_layout);
        balanceTextView = (TextView) findViewById(R.id.wardrobe_offers_header_text_goldcoins_balance);
        backTextView = (TextView) findViewById(R.id.wardrobe_offers_header_back_text);
        forwardButton = (ImageView) findViewById(R.id.wardrobe_offers_header_back_button);
        backButton = (ImageView) findViewById(R.id.wardrobe_offers_header_forward_button);
        separatorView = findViewById(R.id.o7_separator_imageview);

        // In the layout editor the header previews with the back text shown and a fixed sample
        // balance; bindActions has not run there, so the saved paddings are still 0.
        if (isInEditMode()) {
            setBackButtonVisible(true);
            balanceTextView.setText("150.000.000");
        }
    }
}
