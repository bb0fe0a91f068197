/*
 * Base for background tasks: onPostExecute casts the result to String and passes it to a(String),
 * which by default only calls the optional completion listener d when one is set. Subclasses use
 * the provider e_2 to read and write stored JSON.
 */
package com.iab.omid.library.jwplayer.h.a;

import android.os.AsyncTask;

import org.json.JSONObject;

public abstract class b_2 extends AsyncTask {
    protected final b_3 e_2;
    public a_2 d;


    // Source and sink for the last published state.
    public interface b_3 {

        JSONObject a();

        void a(JSONObject jsonObject);
    }

    public interface a_2 {

        void a();
    }

    public b_2(b_3 provider) {
        this.e_2 = provider;
    }

    public void a(String result) {
        a_2 completionListener = this.d;
        if (completionListener != null) {
            completionListener.a();
        }
    }

    @Override
    public void onPostExecute(Object result) {
        a((String) result);
    }
}
