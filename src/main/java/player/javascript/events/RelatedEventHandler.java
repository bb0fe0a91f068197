/*
 * Bridge for the related playlist plugin. Its script waits for a readiness event, looks up the
 * plugin, and subscribes to every PlaylistEvent name on the plugin instead of on the player.
 */
package player.javascript.events;

import app.ad.listener.BaseAdController;

import app.player.type.PlaylistEvent;

import app.player.event.PlaylistEventParser;

import app.web.PlayerWebView;

import android.os.Handler;

public final class RelatedEventHandler extends JsEventHandler {
    public final String pluginName;

    public RelatedEventHandler(Handler mainHandler, Handler providerHandler, PlayerWebView webView, PlaylistEventParser parser, BaseAdController[] controllers) {
        super(mainHandler, providerHandler, webView, "RelatedEventHandler", PlaylistEvent.class, parser, controllers);
        // pluginName is fixed to related, so buildScript always waits for relatedReady and the
        // ready branch applies only to other names.
        this.pluginName = "related";
    }

    @Override
    public String buildScript() {
        StringBuilder builder = new StringBuilder();
        String pluginName = this.pluginName;
        String pluginNameVar = pluginName + "Plugin";
        builder.append(pluginNameVar);
        String pluginScript = builder.toString();
        builder = new StringBuilder();
        builder.append("playerInstance.on(");
        String eventName = pluginName.equals("related") ? "'relatedReady'" : "'ready'";
        builder.append(eventName).append(", function(params) { ")
                .append(pluginNameVar)
                .append(" = playerInstance.getPlugin(")
                .append('\'')
                .append(pluginName)
                .append("'); if(")
                .append(pluginNameVar)
                .append(") { ");
        String script = builder.toString();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(script);

        // Unlike the base script, no name is skipped and no XML step is added. For a name x at
        // index 0 the result is playerInstance.on('relatedReady', function(params) { relatedPlugin
        // = playerInstance.getPlugin('related'); if(relatedPlugin) { relatedPlugin.on('x', ...); }
        // });.
        for(int i = 0; i < this.eventNames.length; ++i) {
            stringBuilder.append(pluginScript)
                    .append(".on('")
                    .append(this.eventNames[i])
                    .append("', function(params) { ")
                    .append(this.jsObjectName)
                    .append(".onEvent(")
                    .append(i)
                    .append(", JSON.stringify(params)); });");
        }

        // Closes both the if block and the ready callback; if the plugin lookup finds nothing, no
        // subscriptions are made.
        stringBuilder.append("} });");
        return stringBuilder.toString();
    }
}
