/*
 * Renders each FoodBuyItem as a row of the food purchase list. getView reuses a recycled
 * FoodBuyItemView when it gets one, or inflates a new row and hands it the shared StateMachine. It
 * then fills the row's title and caption text from the item and sets the icon, badge and text
 * overrides for the item's FoodPack. Rows are recycled, so every row is rebuilt on each call
 * instead of relying on the state a previous item left behind.
 */
package app.food;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ixtenix.gingersbirthday.food.FoodPack;
import com.ixtenix.gingersbirthday.food.buy.FoodBuyItemView;
import com.ixtenix.gingersbirthday.food.buy.FoodBuyView;

import ui.state.StateMachine;

import java.text.NumberFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FoodBuyAdapter extends ArrayAdapter<FoodBuyItem> {
    public final FoodBuyView buyView;
    public final StateMachine buyListener;

    public FoodBuyAdapter(FoodBuyView buyView, Context context, StateMachine buyListener) {
        // The layout id 0 handed to ArrayAdapter is never used for inflation, because getView
        // below inflates its own row layout.
        super(context, 0);
        this.buyView = buyView;
        this.buyListener = buyListener;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Only freshly inflated rows get setup(); a recycled row keeps the listener it was given
        // when it was first created.
        if (convertView == null) {
            convertView = View.inflate(this.buyView.getContext(), 2131624031, null);
            ((FoodBuyItemView) convertView).setup(this.buyListener);
        }

        FoodBuyItemView itemView = (FoodBuyItemView) convertView;
        FoodBuyItem item = getItem(position);
        // Storing the item on the row lets the row's own handlers know which item they act on
        // after recycling.
        itemView.buyItem = item;
        if (item.price == null) {
            itemView.titleView.setText(2132018359);
        } else {
            itemView.titleView.setText(item.price);
        }

        // Formats with the default locale's grouping, so an amount of 1500 shows as "1,500" under
        // a US locale.
        if (item.amount != null) {
            itemView.priceView.setText(NumberFormat.getInstance().format(item.amount));
        }

        // Runs after the amount branch, so when both fields are set, the caption shows amountText.
        if (item.amountText != null) {
            // Format every number inside the amount text for the current locale
            try {
                StringBuffer sb = new StringBuffer();
                Pattern pattern = Pattern.compile("\\d+");
                Matcher matcher = pattern.matcher(item.amountText);
                while (matcher.find()) {
                    // Each digit run is replaced by its formatted value, so "2 x 1000" becomes "2
                    // x 1,000". A run too long for an int, such as "9999999999", makes parseInt
                    // throw, and the catch below then shows the raw text.
                    matcher.appendReplacement(sb, NumberFormat.getInstance().format(Integer.parseInt(matcher.group())));
                }

                matcher.appendTail(sb);
                itemView.priceView.setText(sb.toString());
            } catch (Exception ex) {
                itemView.priceView.setText(item.amountText);
            }
        }

        // The badge is made visible again on every call because the UNLOCK case hides it and the
        // row may be recycled for another pack.
        itemView.badgeView.setVisibility(0);
        FoodPack pack = item.pack;
        // Switching on a null pack throws NullPointerException. An enum constant with no case here
        // reaches the default branch and throws IllegalStateException.
        switch (pack) {
            case SMALL:
                itemView.iconView.setImageResource(2131231548);
                break;
            case MEDIUM:
                itemView.iconView.setImageResource(2131231546);
                break;
            case BIG:
                itemView.iconView.setImageResource(2131231544);
                break;
            case INFINITY:
                itemView.iconView.setImageResource(2131231545);
                itemView.priceView.setText(2132017813);
                break;
            case UNLOCK:
                itemView.iconView.setImageResource(2131231563);
                itemView.priceView.setText(2132018274);
                itemView.badgeView.setVisibility(8);
                break;
            case CLIP:
                itemView.titleView.setText(2132018365);
                itemView.iconView.setImageResource(2131230925);
                break;
            default:
                throw new IllegalStateException("Unknown pack " + pack);
        }

        // The caption is shown only for packs that are not free and are not UNLOCK.
        itemView.setCaptionVisible(!pack.isFree() && pack != FoodPack.UNLOCK);
        return convertView;
    }
}
