// Stand-in for Coil 3's Target under the shortened name the app's code uses: a() is onError, b() is
// onStart and c() is onSuccess, each handed the image (or none) that Coil gives.
package C;

import coil3.Image;
import coil3.target.Target;
import m.o_2;

public interface b_2 extends Target {
    void a(o_2 source);

    void b(o_2 source);

    void c(o_2 source);

    @Override
    default void onStart(Image placeholder) {
        b(new o_2(placeholder));
    }

    @Override
    default void onError(Image error) {
        a(new o_2(error));
    }

    @Override
    default void onSuccess(Image result) {
        c(new o_2(result));
    }
}
