/*
 * Marker type for Mrec adapters; it adds no members to AdAdapter.
 */
package com.ixtenix.inventory.navidad.ads.mrec

import ad.adapter.callback.AdAdapter

interface MrecAdAdapter : AdAdapter
