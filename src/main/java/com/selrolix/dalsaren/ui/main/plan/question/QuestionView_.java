/*
 * An Epoxy model for a plan question row that inflates plan_question_item and holds a question and
 * an answer callback. Like other models of this kind, each setter calls onMutation and returns
 * this. The bind hooks check that the model has not changed since addTo and again after the bound
 * listener runs. The equals and hashCode methods compare the question by value and the callback
 * only by whether it is null. A freshly built callback therefore does not make an otherwise equal
 * model look changed.
 */
package com.selrolix.dalsaren.ui.main.plan.question;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import com.selrolix.dalsaren.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class QuestionView_ extends QuestionView
        implements GeneratedModel<QuestionView.Holder>, QuestionViewBuilder {

    @Override
    public int getDefaultLayout() {
        // Epoxy inflates this layout unless a different one is set on the model.
        return R.layout.plan_question_item;
    }

    /**
     * These public lifecycle hooks have no builder setters here, and only their presence affects
     * equals and hashCode.
     */
    public OnModelBoundListener<QuestionView_, QuestionView.Holder> boundListener;
    public OnModelUnboundListener<QuestionView_, QuestionView.Holder> unboundListener;
    public OnModelVisibilityStateChangedListener<QuestionView_, QuestionView.Holder> visibilityStateChangedListener;
    public OnModelVisibilityChangedListener<QuestionView_, QuestionView.Holder> visibilityChangedListener;

    @Override
    public QuestionView_ setOnAnswered(Function2<? super Boolean, ? super Answer, Unit> onCheckListener) {
        // The callback is stored in onCheckListener, and equals checks only whether it is null.
        onMutation();

        this.onCheckListener = onCheckListener;
        return this;
    }

    /**
     * 问题对象
     */
    @Override
    public QuestionView_ setQuestion(Question question) {
        // The question is stored in the model field, which equals and hashCode compare by value.
        onMutation();

        this.model = question;
        return this;
    }

    @Override
    public QuestionView_ setNumbers(Number... numbers) {
        // Epoxy combines the numbers into one model id, so the same sequence of numbers gives the
        // same id.
        super.id(numbers);
        return this;
    }

    @Override
    public QuestionView_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, QuestionView.Holder object, int position) {
        // A state change between addTo and this bind makes the check fail.
        validateStateHasNotChangedSinceAdded(
                "The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(QuestionView.Holder holder, int position) {
        OnModelBoundListener<QuestionView_, QuestionView.Holder> listener = boundListener;
        if (listener != null) {
            listener.onModelBound(this, holder, position);
        }

        // Checking after the bound listener also catches changes made by the listener itself.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // The recorded state comes from the model after super.addTo, which is what both bind
        // checks compare against.
        addWithDebugValidation(controller);
    }

    @Override
    public void onVisibilityStateChanged(int position, QuestionView.Holder object) {
        OnModelVisibilityStateChangedListener<QuestionView_, QuestionView.Holder> listener = visibilityStateChangedListener;
        // The hook runs first, then the base handling runs unconditionally.
        if (listener != null) {
            listener.onVisibilityStateChanged(this, object, position);
        }

        super.onVisibilityStateChanged(position, object);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
                     int visibleHeight, int visibleWidth, QuestionView.Holder holder) {
        OnModelVisibilityChangedListener<QuestionView_, QuestionView.Holder> listener = visibilityChangedListener;
        if (listener != null) {
            listener.onVisibilityChanged(this, holder, percentVisibleHeight,
                    percentVisibleWidth, visibleHeight, visibleWidth);
        }

        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
    }

    @Override
    public QuestionView.Holder createNewHolder(ViewParent parent) {
        // The view is attached to this empty holder later by Epoxy.
        return new QuestionView.Holder();
    }

    @Override
    public void unbind(QuestionView.Holder holder) {
        // The base class unbinds first, and the listener is notified last.
        super.unbind(holder);

        OnModelUnboundListener<QuestionView_, QuestionView.Holder> listener = unboundListener;
        if (listener != null) {
            listener.onModelUnbound(this, holder);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof QuestionView_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        QuestionView_ that = (QuestionView_) o;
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
        if (model != null ? !model.equals(that.model) : that.model != null) {
            return false;
        }
        // Two non-null callbacks always match here, so Epoxy does not rebind a row just because
        // its callback object was replaced.
        if ((onCheckListener == null) != (that.onCheckListener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
        result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
        result = 31 * result + (model != null ? model.hashCode() : 0);
        // This mirrors equals: the callback adds 1 or 0, so different non-null callbacks do not
        // change the hash.
        result = 31 * result + (onCheckListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Only the question is printed here, followed by the base class's string.
        return "QuestionView_{" +
                "model=" + model +
                "}" + super.toString();
    }
}
