/*
 * Starts one asynchronous request for the user list tied to userId at the given cursor, exposed as
 * a source of Pair<List<User>, String> values. Each subscribe call obtains the API object through
 * UserRepository.accessApi and enqueues getUserList. It then passes the emitter and this source to
 * UserListCallback.
 */
package app.comment.source;

import com.selrolix.dalsaren.io.network.UserApi;
import com.selrolix.dalsaren.model.user.User;

import java.util.List;

import kotlin.Pair;

public final class UserListSource<T>
  implements Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwww_2<Pair<List<User>, String>>
{
    /**
     * UserListCallback reads this field to check each response for a server error.
     */
    public final UserRepository userRepository;
    public final String userId;
    public final String cursor;
    
    @Override
    public final void subscribe(Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2<Pair<List<User>, String>> 
      emitter) {
      // Default-argument call: the mask 4 leaves the int argument at its default
      UserApi.DefaultImpls.getUserList(UserRepository.accessApi(userRepository),
          userId, cursor, 0, 4, 
        null).enqueue(new UserListCallback(
        this, emitter));
  }
  
  public UserListSource(UserRepository userRepository, String userId, String cursor) {
      this.userRepository = userRepository;
      this.userId = userId;
      this.cursor = cursor;
  }
}
