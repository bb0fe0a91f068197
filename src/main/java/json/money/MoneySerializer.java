/*
 * Converts Moneta Money to and from a JSON object with a numberStripped amount and a currency.
 * Reading accepts the currency either as an object carrying currencyCode or as a plain string. The
 * amount may be a BigDecimal, an Integer or a BigInteger. Writing emits a null for a null value,
 * and otherwise an object with the amount first and the currency code second.
 */
package json.money;

import app.ads.AdRuleJsonAdapter;

import app.http.HttpConstants;

import app.json.io.AwaitContinuation;
import app.json.io.JsonTypeAdapter;
import app.json.io.JsonWriter;

import jsonpath.filter.JsonObject;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;

import javax.money.Monetary;

import org.javamoney.moneta.Money;

public final class MoneySerializer implements JsonTypeAdapter, HttpConstants {
    /**
     * One shared instance; the adapter keeps no fields, so it holds no per-call state.
     */
    public static final MoneySerializer INSTANCE = new MoneySerializer();

    @Override
    public final Object deserialize(AdRuleJsonAdapter adRuleJsonAdapter, Type type, Object obj) {
        JsonObject readObject = adRuleJsonAdapter.readObject();
        Object obj2 = readObject.get("currency");
        // A missing currency, or one of another type, leaves the code null, and that null is
        // passed on to Monetary.getCurrency.
        String string = obj2 instanceof JsonObject ? ((JsonObject) obj2).getString("currencyCode") : obj2 instanceof String ? (String) obj2 : null;
        Object obj3 = readObject.get("numberStripped");
        if (obj3 instanceof BigDecimal) {
            return Money.of((BigDecimal) obj3, Monetary.getCurrency(string, new String[0]));
        }
        if (obj3 instanceof Integer) {
            return Money.of(((Integer) obj3).intValue(), Monetary.getCurrency(string, new String[0]));
        }
        if (obj3 instanceof BigInteger) {
            return Money.of((BigInteger) obj3, Monetary.getCurrency(string, new String[0]));
        }
        // Any other number type, such as a Long or Double, or a missing amount, ends here with an
        // exception.
        throw new UnsupportedOperationException();
    }

    @Override
    public final int getDefaultFeatures() {
        return 0;
    }

    @Override
    public final void serialize(JsonWriter jsonWriter, Object obj, Object obj2, Type type, int i) {
        Money money = (Money) obj;
        if (money == null) {
            jsonWriter.writeNull();
            return;
        }
        AwaitContinuation awaitContinuation = jsonWriter.output;
        // 123 and 125 are the character codes for the opening and closing braces of the object.
        awaitContinuation.write(123);
        for (char c : "\"numberStripped\":".toCharArray()) {
            awaitContinuation.write(c);
        }
        // The stripped form drops trailing zeros; for example, 12.50 is written as 12.5.
        awaitContinuation.writeNumber(money.getNumberStripped());
        // The currency code is written under the key currency, with ',' passed as the separator
        // after the amount.
        awaitContinuation.writeField(',', "currency", money.getCurrency().getCurrencyCode());
        awaitContinuation.write(125);
    }
}
