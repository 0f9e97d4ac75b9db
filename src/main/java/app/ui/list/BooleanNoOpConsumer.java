package app.ui.list;

public interface BooleanNoOpConsumer {
    /**
     * One abstract method, so a lambda or method reference can implement it.
     */
    void showLoading(boolean consume);
}
