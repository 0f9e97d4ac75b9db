/*
 * Shows the view model's renewal list in a RecyclerView, with an empty-state text when the list is
 * empty. Clicks go through a RenewalClickHandler bound to this activity. When the view model
 * reports a selected renewal, a toast says auto-renewal was closed and the list is reloaded.
 * Errors from the view model are shown as toasts.
 */
package com.selrolix.dalsaren.ui.prime

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.base.BaseActivity
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.view.ChunchunToolbar
import unnamed.RenewalClickHandler
import unnamed.RenewalListAdapter

class PrimeRenewalListActivity : BaseActivity(0) {
    private lateinit var recyclerView: RecyclerView
    private lateinit var tvNoContent: TextView
    private lateinit var adapter: RenewalListAdapter
    private val viewModel: PrimeRenewalListViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_prime_renewal_list)

        val actionBar = findViewById<ChunchunToolbar>(R.id.action_bar)
        actionBar.setTitleText("会员")
        actionBar.setBackListener {
            finish()
        }

        recyclerView = findViewById(R.id.recycler_view)
        tvNoContent = findViewById(R.id.tv_no_content)

        adapter = RenewalListAdapter(RenewalClickHandler(this))
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        // Both branches replace the whole list and redraw every row; only the visibility of the
        // empty-state text differs.
        viewModel.renewalListLiveData.observe(this) { list ->
            if (list.isNotEmpty()) {
                adapter.items = list
                adapter.notifyDataSetChanged()
                tvNoContent.visibility = View.GONE
            } else {
                adapter.items = list
                adapter.notifyDataSetChanged()
                tvNoContent.visibility = View.VISIBLE
            }
        }

        // The emitted value is ignored: any emission is treated as a closed renewal and starts a
        // new load, whose result arrives through renewalListLiveData above.
        viewModel.selectedRenewalLiveData.observe(this) { data ->
            ToastUtil.show("已关闭自动续费")
            viewModel.loadRenewalList()
        }

        viewModel.errorMessageLiveData.observe(this) { data ->
            ToastUtil.show(data)
        }

        // Starts the first load only after the views, adapter and observers are set up.
        viewModel.loadRenewalList()
    }

}
