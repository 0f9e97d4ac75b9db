/*
 * Epoxy model for one search suggestion row that binds a SearchSuggestionModel and a View click
 * listener, with setIdKey giving the model its id instead of storing a field. The controller adds
 * it through addTo, and bind-time checks then report any field change made after that point.
 * Optional listeners are called from the bound, unbound and visibility hooks. In equals and
 * hashCode the suggestion model counts by value and every listener, onClick included, counts only
 * by whether it is null.
 */
package com.selrolix.dalsaren.ui.search.suggestion;

import android.view.View;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.selrolix.dalsaren.R;

public class SearchSuggestionView_ extends SearchSuggestionView implements GeneratedModel<SearchSuggestionView.Holder>, SearchSuggestionViewBuilder {
  /**
   * Called once the base bind is done, and checked afterwards by the post-bind state validation.
   */
  public OnModelBoundListener<SearchSuggestionView_, SearchSuggestionView.Holder> boundListener;

  public OnModelUnboundListener<SearchSuggestionView_, SearchSuggestionView.Holder> unboundListener;

  public OnModelVisibilityStateChangedListener<SearchSuggestionView_, SearchSuggestionView.Holder> visibilityStateChangedListener;

  public OnModelVisibilityChangedListener<SearchSuggestionView_, SearchSuggestionView.Holder> visibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Must follow super.addTo; the state saved here is what handlePreBind and handlePostBind later
    // compare with.
    addWithDebugValidation(controller);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, SearchSuggestionView.Holder holder) {
    // The listener gets this model and the holder before the base class handles the new visibility
    // state.
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, SearchSuggestionView.Holder holder) {
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public SearchSuggestionView_ setOnClick(View.OnClickListener onClick) {
    // Calling onMutation first lets Epoxy check the change before onClick is replaced.
    onMutation();
    this.onClick = onClick;
    return this;
  }

  @Override
  public SearchSuggestionView_ setModel(SearchSuggestionModel model) {
    onMutation();
    this.model = model;
    return this;
  }

  @Override
  public SearchSuggestionView_ setIdKey(CharSequence idKey) {
    // The key becomes the model id through id(CharSequence) and is not kept in a field, so
    // suggestions sharing a key share an id.
    super.id(idKey);
    return this;
  }

  @Override
  public SearchSuggestionView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder epoxyHolder,
      SearchSuggestionView.Holder value, int position) {
    // Reports a model changed between addTo and binding, for example a setter called after the
    // controller built its list.
    validateStateHasNotChangedSinceAdded("The model was changed "
        + "between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(SearchSuggestionView.Holder holder, int position) {
    if (boundListener != null) {
      boundListener.onModelBound(this, holder, position);
    }
    // Comes after the bound listener so a mutation made inside it is reported too.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public SearchSuggestionView.Holder createNewHolder(ViewParent parent) {
    // parent is not used to build the holder.
    return new SearchSuggestionView.Holder();
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.view_search_recommend_keyword;
  }

  @Override
  public void unbind(SearchSuggestionView.Holder holder) {
    // Listener runs only after the base unbind has finished with the holder.
    super.unbind(holder);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof SearchSuggestionView_)) return false;
    if (!super.equals(o)) return false;
    SearchSuggestionView_ that = (SearchSuggestionView_) o;
    // Listener fields count only by null or set, so two models that differ just in which non-null
    // lambda they hold are equal.
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((unboundListener == null) != (that.unboundListener == null)) {
      return false;
    }
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
      return false;
    }
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
      return false;
    }
    // The suggestion model is compared with its own equals; both null also counts as equal.
    if (model != null ? !model.equals(that.model) : that.model != null) {
      return false;
    }
    if ((onClick == null) != (that.onClick == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each set listener adds 1, so with all four set, model null and onClick null, the folds add
    // 1, 1, 1, 1, 0, 0 to super.hashCode().
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (model != null ? model.hashCode() : 0);
    result = 31 * result + (onClick != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Unlike equals, onClick is printed through its own toString rather than as set or unset.
    return "SearchSuggestionView_{"
        + "model=" + model
        + ", onClick=" + onClick
        + "}"
        + super.toString();
  }
}
