/*
 * Shows a searchable list of promoted apps. Each row either opens an installed app or offers to
 * install it from the market. onCreate attaches the adapter and shows the loading view before
 * starting PromotionAppsLoadTask with a callback holding this activity. The adapter draws only
 * filteredData. AppFilter matches search text against allApps and copies the matches into
 * filteredData. The search listeners and the Java callbacks get at this private state through the
 * companion accessors.
 */
package com.lorredor.vpnfastconnect

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Filter
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorredor.vpnfastconnect.ads.AppPackage
import com.lorredor.vpnfastconnect.ui.AppUtils
import com.lorredor.vpnfastconnect.ui.ImageLoadKt
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * Each access looks the view up by id again, and returns null when the row layout lacks that id.
 */
private val View.iv_country: ImageView? get() = findViewById(R.id.iv_country)
private val View.tvInstall: TextView? get() = findViewById(R.id.tvInstall)
private val View.tv_country: TextView? get() = findViewById(R.id.tv_country)

class OpenAppsActivity() : AppCompatActivity() {
    // Set in onCreate; binding a row before that throws UninitializedPropertyAccessException.
    private lateinit var mPm: PackageManager
    private val activityRef = WeakReference(this)

    // Full list that AppFilter searches; filteredData below is the subset the adapter displays.
    private val allApps = arrayListOf<AppPackage>()
    private val filteredData = arrayListOf<AppPackage>()

    private val filter = AppFilter()
    private val recyclerView: RecyclerView? get() = findViewById(R.id.recyclerView)
    // Non-null getter, so it throws if the layout has no loading view.
    private val loading: View get() = findViewById(R.id.loading)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_country)

        mPm = packageManager

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        title = "Open Apps"
        toolbar.title = title
        toolbar.setTitleTextColor(AppUtils.getAppColor(R.color.white))
        toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp)

        toolbar.setNavigationOnClickListener(OpenAppsFinishClickListener(this))

        recyclerView?.apply {
            layoutManager = LinearLayoutManager(this@OpenAppsActivity)
            adapter = OpenAppsAdapter()
        }

        loading.visibility = View.VISIBLE

        // Started only after the adapter is attached, so results published by the callback have a
        // list to refresh.
        PromotionAppsLoadTask(this, OpenAppsLoadedCallback(this)).execute()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.allowed_apps, menu)
        val searchItem = menu.findItem(R.id.app_search_widget)

        // Safe cast: if the action view is not a SearchView, no text colour or listeners are set.
        val item = searchItem.actionView as? SearchView
        item?.findViewById<EditText>(R.id.search_src_text)?.setTextColor(AppUtils.getAppColor(R.color.white))

        item?.setOnQueryTextListener(OpenAppsSearchQueryListener(this))

        item?.setOnCloseListener(OpenAppsSearchCloseListener(this))
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        activityRef.clear()
        super.onDestroy()
    }

    inner class AppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class OpenAppsAdapter : RecyclerView.Adapter<AppViewHolder>() {
        @JvmField val activity = this@OpenAppsActivity
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
            return AppViewHolder(AppUtils.inflateView(parent, R.layout.item_app_open))
        }

        override fun getItemCount(): Int {
            return filteredData.size
        }

        override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
            // A row without the icon view is left unbound, keeping whatever a recycled view last
            // showed.
            val countryIV = holder.itemView.iv_country ?: return
            val item = filteredData[position]

            // Clears the recycled icon so an old image does not linger while a remote one loads.
            countryIV.setImageResource(0)

            val clickListener: View.OnClickListener

            // Installed apps show their own icon and open; others load a remote icon and offer an install
            if (item.appIcon >= 0) {
                // PackageManager throws NameNotFoundException if this package is not actually
                // installed.
                holder.itemView.iv_country?.setImageDrawable(mPm.getApplicationIcon(item.packageName))
                holder.itemView.tvInstall?.setTextColor(AppUtils.getAppColor(R.color.blueList))
                holder.itemView.tvInstall?.text = "Open"
                clickListener = OpenAppClickListener(this, item)
            } else {
                ImageLoadKt.loadImage(holder.itemView.iv_country, item.iconUrl)
                holder.itemView.tvInstall?.setTextColor(AppUtils.getAppColor(R.color.green))
                holder.itemView.tvInstall?.text = "Install"
                clickListener = OpenMarketAppClickListener(this, item)
            }

            // Set on every bind, so a recycled row never keeps the previous item's action.
            holder.itemView.setOnClickListener(clickListener)
            holder.itemView.tv_country?.text = item.appName
        }
    }

    private inner class AppFilter : Filter() {
        override fun performFiltering(constraint: CharSequence): FilterResults {
            // An empty query lowercases to "", and contains("") is true, so every app passes.
            val lotFilter = constraint.toString().lowercase(Locale.getDefault())

            val results = FilterResults()
            val filtered = arrayListOf<AppPackage>()
            for (country in allApps) {
                // A null packageName throws here before appName is checked; matching either name
                // is enough, e.g. "map" matches an app named Maps.
                if (country.packageName!!.lowercase(Locale.getDefault()).contains(lotFilter) || country.appName.lowercase(Locale.getDefault()).contains(lotFilter)) {
                    filtered.add(country)
                }
            }
            results.values = filtered
            results.count = filtered.size
            return results
        }

        /**
         * Filter already calls publishResults on the main thread, so runOnUiThread runs the block
         * at once.
         */
        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            this@OpenAppsActivity.runOnUiThread {
                filteredData.clear()
                // Unchecked cast; it relies on performFiltering always storing an ArrayList of
                // AppPackage.
                filteredData.addAll(results.values as List<AppPackage>)
                recyclerView?.adapter?.notifyDataSetChanged()
            }
        }
    }

    companion object {
        /**
         * Static accessors let the Java listeners and callbacks reach private state.
         */
        @JvmStatic fun getFilter(a: OpenAppsActivity): Filter = a.filter
        @JvmStatic fun getFilteredApps(a: OpenAppsActivity) = a.filteredData
        @JvmStatic fun getAppList(a: OpenAppsActivity) = a.allApps
        /**
         * Extension on a nullable receiver: returns null instead of throwing when the activity is
         * null.
         */
        fun OpenAppsActivity?.getPm() = this?.mPm
    }
}
