/*
 * When it is created, the fragment gets its host through g_2.g, casts it to
 * NavigationHostController and registers itself there with a TypeAdapter condition built from 18.
 */
package com.ixtenix.felis.navigation.impl;

import app.navigation2.IxbeNiaHost;

import app.navigation.results.NavigationHostController;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.g_2;

import app.graphics.TypeAdapter;

public final class CustomDestinationFragment extends Fragment {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        IxbeNiaHost host = g_2.g(this);
        ((NavigationHostController) host).addCondition(this, new TypeAdapter(18));
    }
}
