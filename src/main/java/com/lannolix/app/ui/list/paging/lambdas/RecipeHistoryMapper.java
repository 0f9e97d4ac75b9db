/*
 * Maps an Application to a paging factory over the recipe history table, converting each row with
 * dataSourceProvider through a DbRecipeMapper.
 */
package com.lannolix.app.ui.list.paging.lambdas;

import android.app.Application;

import androidx.paging.DataSource;

import com.selrolix.dalsaren.persistence.sqlitedb.LCDataBaseKt;

import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class RecipeHistoryMapper<T, R> implements Function {
    public final Function1 dataSourceProvider;

    public final DataSource.Factory<Integer, T> apply(Application it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The Application is only null-checked; the database comes from the global
        // getRecipeDataBase accessor, not from the argument.
        return LCDataBaseKt.getRecipeDataBase().recipeHistoryDao().getRecipeHistoryFactory().map(new DbRecipeMapper(this));
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) {
        return apply((Application) obj);
    }

    public RecipeHistoryMapper(Function1 dataSourceProvider) {
        this.dataSourceProvider = dataSourceProvider;
    }
}
