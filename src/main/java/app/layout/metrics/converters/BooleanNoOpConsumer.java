package app.layout.metrics.converters;

import app.layout.metrics.converters.data.ConversionException;
import app.layout.metrics.converters.data.ValueSource;

public class BooleanNoOpConsumer implements ArticleItem<Integer> {

    public static final BooleanNoOpConsumer INSTANCE = new BooleanNoOpConsumer();

    // Scales the source's value by the given factor and rounds it to the nearest integer.
    @Override
    public Integer convert(ValueSource source,
                           float axPos) throws ConversionException {
        // Halves round up (2.5 to 3, -2.5 to -2); NaN gives 0, and overflow clamps to int range.
        return Math.round(CallbackConsumer.valueOf(source) * axPos);
    }
}
