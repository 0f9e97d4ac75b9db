/*
 * Redraws a share item's chart whenever a chart update arrives: invoke casts its argument to
 * ChartUpdate and passes it to invalidateChart, which calls postInvalidate on the item's chart
 * view, a call Android allows from any thread.
 */
package app.base.tuples.share.app.transform.ui;

import app.tuples.transform.ChartUpdate;
import app.tuples.transform.ChartView;

public final class InvalidateChartOnUpdate extends Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwww_2 implements Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwww_2 {
   public final ShareItem shareItem;

   public final void invalidateChart(ChartUpdate it) {
      Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwww(it, "it");
      ((ChartView)this.shareItem.chartView).postInvalidate();
   }

   public InvalidateChartOnUpdate(ShareItem shareItem) {
      // one-argument lambda
      super(1);
      this.shareItem = shareItem;
   }

   @Override
   public Object invoke(Object update) {
      // An argument that is not a ChartUpdate throws ClassCastException here, before any redraw is
      // requested.
      this.invalidateChart((ChartUpdate)update);
      return Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwww.INSTANCE;
   }
}
