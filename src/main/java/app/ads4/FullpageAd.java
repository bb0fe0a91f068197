/*
 * Names the full-page ad type and adds no members to FullpageAdAdapter.
 */
package app.ads4;

import com.ixtenix.inventory.navidad.core.adapters.FullpageAdAdapter;

public interface FullpageAd extends FullpageAdAdapter {}
