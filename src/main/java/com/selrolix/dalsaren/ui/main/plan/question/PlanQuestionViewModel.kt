/*
 * Holds the state of a plan questionnaire screen. load pulls questions from PlanRepository,
 * numbers them, marks answered ones and passes each async result to applyAsync. updateCheckState
 * rebuilds feeds when an answer is toggled and clears mutually exclusive answers, while allChecked
 * tracks whether every question has a checked answer.
 */
package com.selrolix.dalsaren.ui.main.plan.question

import androidx.lifecycle.MutableLiveData
import com.airbnb.mvrx.Async
import com.draberia.dalsaren.common.core.LcViewModel
import com.draberia.dalsaren.common.core.serialDispatcher
import com.selrolix.dalsaren.io.repositories.PlanRepository
import kotlinx.coroutines.rx2.asFlow

class PlanQuestionViewModel(
    state: PlanQuestionState
) : LcViewModel<PlanQuestionState>(state) {
    /**
     * Set with postValue, so it can change from the thread running the question load.
     */
    val allChecked = MutableLiveData(false)
    var filterText: String = ""

    companion object

    private fun updateState(function: PlanQuestionState.() -> PlanQuestionState) {
        setState { function() }
    }

    // Numbers the questions from 1 and marks those that already have a checked answer
    private fun indexQuestions(questions: List<Question>): List<Question> {
        val newQuestions = questions.mapIndexed { index, question ->
            question.copy(index = (index + 1).toString(), checked = question.answers.firstOrNull { it.checked } != null)
        }
        allChecked.postValue(newQuestions.all { it.checked })
        return newQuestions
    }

    private fun applyAsync(async: Async<List<Question>>, swipe: Boolean) {
        postLoadingState(async, swipe)
    }

    fun updateCheckState(checked: Boolean, answer: Answer, questionId: Int) {
        withState {
            val newQuestions = it.feeds.map { question ->
                if (question.id == questionId) {
                    var selectCount = question.answers.count { a -> a.checked }
                    // Counts checked answers before the toggle and adjusts by one: with two
                    // checked, unchecking one gives 1, so the question stays checked.
                    selectCount = if (checked) ++selectCount else --selectCount
                    question.copy(
                        answers = question.answers.map { a ->
                            if (a.id == answer.id) a.copy(checked = checked)
                            else a.copy(checked = if (answer.mutex && checked) false else if (a.mutex) false else a.checked)
                        },
                        checked = selectCount > 0
                    )
                } else {
                    question
                }
            }
            allChecked.postValue(newQuestions.all { a -> a.checked })
            updateState { copy(feeds = newQuestions) }
        }
    }

    fun load() {
        PlanRepository.instance
            .questions
            .map { indexQuestions(it) }
            .asFlow()
            .execute(serialDispatcher) { applyAsync(it, false); this.withRequest(it) }
    }

    suspend fun postQuiz(json: String): Boolean? = PlanRepository.instance.postQuiz(json)

    override fun onDarkModeChanged(isDark: Boolean) {
        super.onDarkModeChanged(isDark)
        updateState {
            copy(feeds = feeds.map { question ->
                question.copy(dark = question.dark + 1L)
            })
        }
    }
}
