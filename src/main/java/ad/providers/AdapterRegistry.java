/*
 * Keeps a fixed set of twenty-two fully qualified adapter factory class names as plain strings, so
 * nothing in this class refers to those classes at compile time. The set is built once, at class
 * load, with Kotlin's setOf. That set iterates in the listed order and would keep a repeated name
 * only once.
 */
package ad.providers;

import kotlin.collections.SetsKt;
import java.util.Set;

/**
 * Final class whose only instance is the static field below; AppModule.adapterRegistry points at
 * that same object.
 */
public final class AdapterRegistry {
    public static final AdapterRegistry instance = new AdapterRegistry();
    /**
     * Static, so it is shared by the class rather than held per instance. The raw Set holds
     * Strings, and no compiler check ties a name to a real class, so a new entry must spell
     * package and class exactly.
     */
    public static final Set adapterFactoryClassNames = SetsKt.setOf(new String[]{"com.ixtenix.inventory.navidad.adapters.adx.AdxAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.admobhb.AdmobHBRendererAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.s2s.S2SAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.applovin.ApplovinAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.applovin.mediation.ApplovinMediationFactory",
            "com.ixtenix.inventory.navidad.adapters.facebook.FacebookAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.fyber.FyberAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.inmobi.InmobiAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.mobvista.MobvistaAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.mobvista.MobvistaHBAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.mytarget.MytargetAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.smaato.SmaatoAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.supersonic.SupersonicAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.amazon.AmazonAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.amazon.AmazonHbAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.ironsource.IronSourceMediationAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.kidoz.KidozAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.huawei.HuaweiAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.huawei.HuaweiChinaAdAdapterFactory",
            "com.ixtenix.inventory.navidad.adapters.bigo.BigoHBFactory",
            "com.ixtenix.inventory.navidad.adapters.yso.YsoHBFactory",
            "com.ixtenix.inventory.navidad.adapters.admob.tm.AdmobTMAdAdapterFactory"});
}
