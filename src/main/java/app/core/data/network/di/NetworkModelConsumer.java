/*
 * A single-method callback contract for code that receives a NetworkModel.
 */
package app.core.data.network.di;

import app.core.data.network.model.NetworkModel;

public interface NetworkModelConsumer {

    void consume(NetworkModel model);
}
