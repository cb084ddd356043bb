// Stand-in for the old Android support library's android.support.v4.app.NotificationCompat:
// its Builder over the framework Notification.Builder (channel form, API 26+).
package android.support.v4.app;

import android.app.Notification;
import android.content.Context;

public class NotificationCompat {

    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        public Notification build() {
            return builder.build();
        }
    }
}
