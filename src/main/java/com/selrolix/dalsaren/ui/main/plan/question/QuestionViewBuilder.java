/*
 * Declares chainable setters for a question list item: its id numbers, the question, and an answer
 * callback.
 */
package com.selrolix.dalsaren.ui.main.plan.question;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface QuestionViewBuilder {

    QuestionViewBuilder setNumbers(Number... numbers);

    QuestionViewBuilder setQuestion(Question question);

    QuestionViewBuilder setOnAnswered(Function2<? super Boolean, ? super Answer, Unit> onCheckListener);
}
