package app.core.data.remote.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * A null cursor is dropped from the query. Both calls return the raw body for the caller to parse.
 */
public interface NotificationApi {
  // get a page of notifications, starting with cursor
  @GET("notification/paged.json")
  Call<ResponseBody> getNotifications(@Query("cursor") String cursor);

  // update the last-read-time of notifications on the server
  @POST("notification/update_last_read_time.json")
  @FormUrlEncoded
  Call<ResponseBody> updateLastReadTime(@Field("latest_notification_update_time") String latestNotificationUpdateTime);
}
