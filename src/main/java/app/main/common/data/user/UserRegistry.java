/*
 * Holds the current user's identity, tokens and settings in static fields that cache values read
 * from UserPreferences, and reaches the stored user record through AppDatabase's user DAO. Most
 * getters load their field from preferences on first use and return the cached copy afterwards.
 * The matching setters write to preferences and reset the field to null, so the next getter
 * rereads what was stored. The device id and uuid are generated and persisted only when
 * preferences hold none. invalidate blanks the access token and id and deletes local user rows, so
 * hasCredentials then reports false.
 */
package app.main.common.data.user;

import app.main.common.data.db.AppDatabase;
import app.main.common.utils.DeviceUtils;
import app.main.common.utils.ErrorToastConsumer;
import app.main.common.utils.Logger;
import app.analytics.event.UuidGenerator;
import com.selrolix.dalsaren.config.LCApp;
import com.selrolix.dalsaren.model.user.DbUser;
import com.selrolix.dalsaren.model.user.User;
import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class UserRegistry {
   public static final UserRegistry INSTANCE;
   public static final Logger logger;
   public static final SimpleDateFormat dateFormatter;
   /**
    * Cache fields: null means "not yet read", and every setter puts a field back to null instead
    * of assigning the new value directly.
    */
   public static String userId;
   public static String deviceId;
   public static String uuid;
   public static String token;
   public static String refreshToken;
   public static String accessToken;
   public static Boolean loggedIn;
   public static Boolean pushEnabled;
   public static Boolean notificationsEnabled;
   public static String notificationLatestTime;
   public static Integer userType;
   public static Integer userLevel;

   /**
    * A missing stored id becomes the empty string and is cached, so callers such as hasCredentials
    * can test length instead of null.
    */
   public final String getId() {
      if (userId == null) {
         String stored = UserPreferences.INSTANCE.readUserId(LCApp.Companion.getAppContext());
         if (stored == null) {
            stored = "";
         }

         userId = stored;
      }

      String value = userId;
      if (value == null) {
         throw null;
      } else {
         return value;
      }
   }

   /**
    * Only preferences receive the new id; clearing the cache makes the next getId read it back.
    */
   public final void setId(String value) {
      userId = null;
      UserPreferences.INSTANCE.writeUserId(LCApp.Companion.getAppContext(), value);
   }

   /**
    * When preferences hold no device id, one is taken from DeviceUtils and written back, so later
    * launches reuse the same value.
    */
   public final String getDeviceId() {
      if (deviceId == null) {
         String stored = UserPreferences.INSTANCE.readDeviceId(LCApp.Companion.getAppContext());
         if (stored == null) {
            stored = DeviceUtils.getDeviceId();
            UserPreferences.INSTANCE.writeDeviceId(LCApp.Companion.getAppContext(), stored);
         }

         deviceId = stored;
      }

      String value = deviceId;
      if (value == null) {
         throw null;
      } else {
         return value;
      }
   }

   /**
    * Like getDeviceId, a uuid is generated once, persisted, and reused from then on.
    */
   public final String getUuid() {
      if (uuid == null) {
         String stored = UserPreferences.INSTANCE.readUuid(LCApp.Companion.getAppContext());
         if (stored == null) {
            stored = UuidGenerator.generate();
            UserPreferences preferences = UserPreferences.INSTANCE;
            Application appContext = LCApp.Companion.getAppContext();
            preferences.writeUuid(appContext, stored);
         }

         uuid = stored;
      }

      String value = uuid;
      if (value == null) {
         throw null;
      } else {
         return value;
      }
   }

   /**
    * Looks the user row up by the current id; returns null when no row exists, for example after
    * clearUsers or when the id is empty.
    */
   public final User getUser() {
      String userId = INSTANCE.getId();
      DbUser dbUser = AppDatabase.getInstance().userDao().load(userId);
      return dbUser != null ? dbUser.toUser() : null;
   }

   /**
    * Unlike getId, no empty-string default is applied here, so the cached value is whatever
    * readToken returns.
    */
   public final String getToken() {
      if (token == null) {
         token = UserPreferences.INSTANCE.readToken(LCApp.Companion.getAppContext());
      }

      String value = token;
      if (value == null) {
         throw null;
      } else {
         return value;
      }
   }

   public final void setToken(String value) {
      token = null;
      UserPreferences.INSTANCE.writeToken(LCApp.Companion.getAppContext(), value);
   }

   public final String getNotificationLatestTime() {
      if (notificationLatestTime == null) {
         notificationLatestTime = UserPreferences.INSTANCE.readNotificationLatestTime(LCApp.Companion.getAppContext());
      }

      String value = notificationLatestTime;
      if (value == null) {
         throw null;
      } else {
         return value;
      }
   }

   /**
    * Writes the timestamp without logging; setNotificationLatestTime logs first and then delegates
    * here.
    */
   public final void writeNotificationLatestTime(String value) {
      notificationLatestTime = null;
      UserPreferences.INSTANCE.writeNotificationLatestTime(LCApp.Companion.getAppContext(), value);
   }

   public final void setNotificationLatestTime(String updateTime) {
      // The log reads the old stored time through the getter, so it shows the value before this
      // update.
      logger.debug("setNotificationLatestTime-- updateTime = " + updateTime + ",notificationLatestDate = " + INSTANCE.getNotificationLatestTime() + " \n id = " + INSTANCE.getId());
      this.writeNotificationLatestTime(updateTime);
   }

   /**
    * Both strings must match the shared "yyyy-MM-dd HH:mm:ss" pattern. An update one second later
    * than the stored time returns true, while an equal or earlier time returns false.
    */
   public final boolean hasUnreadNotification(String updateTime) {
      try {
         logger.debug("hasUnreadNotification-- updateTime = " + updateTime + ",notificationLatestDate = " + INSTANCE.getNotificationLatestTime() + " \n id = " + INSTANCE.getId());
         long updateMillis = dateFormatter.parse(updateTime).getTime();
         return updateMillis > dateFormatter.parse(INSTANCE.getNotificationLatestTime()).getTime();
      } catch (Throwable thrown) {
         // A parse failure is rethrown unchanged rather than treated as "no unread notification".
         throw sneakyThrow(thrown);
      }
   }

   public final String getRefreshToken() {
      if (refreshToken == null) {
         refreshToken = UserPreferences.INSTANCE.readRefreshToken(LCApp.Companion.getAppContext());
      }

      String value = refreshToken;
      if (value == null) {
         throw null;
      } else {
         return value;
      }
   }

   public final void setRefreshToken(String value) {
      refreshToken = null;
      UserPreferences.INSTANCE.writeRefreshToken(LCApp.Companion.getAppContext(), value);
   }

   /**
    * Defaults to the empty string like getId, which lets invalidate and hasCredentials use "" to
    * mean "no token".
    */
   public final String getAccessToken() {
      if (accessToken == null) {
         String stored = UserPreferences.INSTANCE.readAccessToken(LCApp.Companion.getAppContext());
         if (stored == null) {
            stored = "";
         }

         accessToken = stored;
      }

      String value = accessToken;
      if (value == null) {
         throw null;
      } else {
         return value;
      }
   }

   public final void setAccessToken(String value) {
      accessToken = null;
      UserPreferences.INSTANCE.writeAccessToken(LCApp.Companion.getAppContext(), value);
   }

   public final boolean isLoggedIn() {
      if (loggedIn == null) {
         loggedIn = UserPreferences.INSTANCE.readLoggedIn(LCApp.Companion.getAppContext());
      }

      Boolean value = loggedIn;
      if (value == null) {
         throw null;
      } else {
         return value;
      }
   }

   /**
    * Writes only when the value differs from the cached one. Because a write resets the cache to
    * null, a second identical call made before isLoggedIn runs will write again.
    */
   public final void setLoggedIn(boolean value) {
      if (!Intrinsics.areEqual(value, loggedIn)) {
         loggedIn = null;
         UserPreferences.INSTANCE.writeLoggedIn(LCApp.Companion.getAppContext(), value);
      }

   }

   /**
    * A null user is ignored. Otherwise it is converted to its database form and saved through the
    * DAO.
    */
   public final void saveUser(User user) {
      if (user != null) {
         DbUser dbUser = user.toDbUser();
         AppDatabase.getInstance().userDao().save(dbUser);
      }
   }

   public final void clearUsers() {
      AppDatabase.getInstance().userDao().nukeLocalUsers();
   }

   /**
    * Skips the write when the cached type already equals the new value. An unread (null) cache
    * always leads to a write.
    */
   public final void setUserType(int value) {
      Integer current = userType;
      if (current != null) {
         int currentValue = current;
         if (value == currentValue) {
            return;
         }
      }

      userType = null;
      UserPreferences.INSTANCE.writeUserType(LCApp.Companion.getAppContext(), value);
   }

   public final int getUserType() {
      if (userType == null) {
         userType = UserPreferences.INSTANCE.readUserType(LCApp.Companion.getAppContext());
      }

      Integer value = userType;
      if (value == null) {
         throw null;
      } else {
         return value;
      }
   }

   /**
    * Unlike setUserType, this always writes, even if the level is unchanged.
    */
   public final void setUserLevel(int value) {
      userLevel = null;
      UserPreferences.INSTANCE.writeUserLevel(LCApp.Companion.getAppContext(), value);
   }

   public final int getUserLevel() {
      if (userLevel == null) {
         userLevel = UserPreferences.INSTANCE.readUserLevel(LCApp.Companion.getAppContext());
      }

      Integer value = userLevel;
      if (value == null) {
         throw null;
      } else {
         return value;
      }
   }

   public final boolean isPushEnabled() {
      if (pushEnabled == null) {
         pushEnabled = UserPreferences.INSTANCE.readPushEnabled(LCApp.Companion.getAppContext());
      }

      Boolean value = pushEnabled;
      if (value == null) {
         throw null;
      } else {
         return value;
      }
   }

   public final void setPushEnabled(boolean value) {
      if (!Intrinsics.areEqual(value, pushEnabled)) {
         pushEnabled = null;
         UserPreferences.INSTANCE.writePushEnabled(LCApp.Companion.getAppContext(), value);
      }

   }

   public final boolean isNotificationsEnabled() {
      if (notificationsEnabled == null) {
         notificationsEnabled = UserPreferences.INSTANCE.readNotificationsEnabled(LCApp.Companion.getAppContext());
      }

      Boolean value = notificationsEnabled;
      if (value == null) {
         throw null;
      } else {
         return value;
      }
   }

   public final void setNotificationsEnabled(boolean value) {
      if (!Intrinsics.areEqual(value, notificationsEnabled)) {
         notificationsEnabled = null;
         UserPreferences.INSTANCE.writeNotificationsEnabled(LCApp.Companion.getAppContext(), value);
      }

   }

   /**
    * Compares against getId, so with no stored id only an empty-string argument matches.
    */
   public final boolean isCurrentUser(String userId) {
      return Intrinsics.areEqual(this.getId(), userId);
   }

   /**
    * Requires both the stored logged-in flag and ErrorToastConsumer.isActive() to be true.
    */
   public final boolean isAuthenticated() {
      return this.isLoggedIn() && ErrorToastConsumer.isActive();
   }

   /**
    * Resets the access token and id to empty strings, then removes every local user row. After
    * this, getUser finds nothing for the empty id.
    */
   public final void invalidate() {
      this.setAccessToken("");
      this.setId("");
      this.clearUsers();
   }

   static {
      UserRegistry registry = new UserRegistry();
      INSTANCE = registry;
      logger = new Logger(false, "UserRegistry", 1, null);
      // This one formatter is shared by hasUnreadNotification for parsing both timestamps.
      dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
   }

   /**
    * True only when both the id and the access token are non-empty. For example, a stored id with
    * an empty token returns false.
    */
   public static final boolean hasCredentials() {
      return INSTANCE.getId().length() > 0 && INSTANCE.getAccessToken().length() > 0;
   }

   // Rethrows checked exceptions (such as parse errors) without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The unchecked cast lets a checked exception pass as T, so the caller's throw never
      // actually returns a RuntimeException.
      throw (T) thrown;
   }
}
