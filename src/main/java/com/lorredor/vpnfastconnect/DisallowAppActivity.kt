/*
 * Shows a searchable list of launchable apps that hold the INTERNET permission and lets the user
 * mark apps as disallowed. onCreate starts AppListLoadCallback, which reads the stored disallowed
 * list and queries the package manager off the main thread. onPostExecute then fills allApps and
 * mFilteredData, hides the loading view and posts an AdapterRefreshRunnable. Search goes through
 * AppFilter, which matches package name or label and hands its result to DisallowAppsPublisher on
 * the UI thread. disallowedApps is shared by the load task, the adapter's binding and onDestroy,
 * which writes it back to the database only once the load has finished.
 */
package com.lorredor.vpnfastconnect

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.AsyncTask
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
import com.lorredor.vpnfastconnect.database.AppDatabaseHolder
import com.lorredor.vpnfastconnect.ui.AppUtils
import com.lorredor.vpnfastconnect.ui.Logger
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * Each access runs findViewById again and yields null when the row layout has no view with that
 * id, so callers must handle null.
 */
private val View.iv_country: ImageView? get() = findViewById(R.id.iv_country)
private val View.tv_country: TextView? get() = findViewById(R.id.tv_country)
private val View.ivCheckbox: ImageView? get() = findViewById(R.id.ivCheckbox)

class DisallowAppActivity : AppCompatActivity() {

    private lateinit var mPm: PackageManager
    // Cleared in onDestroy, so anything still holding it sees null after the activity is gone.
    private val activityRef = WeakReference(this)
    // Holds the complete sorted result of the load and is the source every search filters from.
    private val allApps = mutableListOf<AppPackage>()
    // The list the adapter actually shows; it starts as a copy of allApps and is later replaced
    // with filter results.
    private val mFilteredData = mutableListOf<AppPackage>()
    private val filter = AppFilter()
    private val toolbar: Toolbar get() = findViewById(R.id.toolbar)
    private val recyclerView: RecyclerView? get() = findViewById(R.id.recyclerView)
    private val loading: View get() = findViewById(R.id.loading)
    // Replaced wholesale by the database read in doInBackground, so an empty list until the load
    // reaches that step.
    private var disallowedApps: MutableList<AppPackage> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_country)
        mPm = getPackageManager()
        setSupportActionBar(toolbar)
        setTitle("Disallow Apps")
        toolbar.setTitle("Disallow Apps")
        toolbar.setTitleTextColor(AppUtils.getAppColor(R.color.white))
        toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp)
        toolbar.setNavigationOnClickListener(FinishActivityClickListener(this))
        recyclerView?.layoutManager = LinearLayoutManager(this)
        recyclerView?.adapter = DisallowAppAdapter()
        // Stays visible until onPostExecute sets it to GONE, and onDestroy uses that state to
        // decide whether to save.
        loading.visibility = View.VISIBLE

        AppListLoadCallback().execute()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.allowed_apps, menu)
        val item = menu.findItem(R.id.app_search_widget)
        val search = item.actionView as SearchView
        search.findViewById<EditText>(R.id.search_src_text)?.setTextColor(AppUtils.getAppColor(R.color.white))
        search.setOnQueryTextListener(AppSearchQueryListener(this))
        search.setOnCloseListener(AppSearchCloseListener(this))
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // Replace the stored disallowed apps with the current selection, once the load has shown
        // it; leaving earlier keeps the stored list.
        if (loading.visibility == View.GONE) {
            AppDatabaseHolder.getDatabase().vpnDao().deleteAllAppPackages()
            AppDatabaseHolder.getDatabase().vpnDao().insertAppPackages(disallowedApps)
        }
        activityRef.clear()
        super.onDestroy()
    }

    @SuppressLint("StaticFieldLeak")
    inner class AppListLoadCallback : AsyncTask<Void?, Void?, List<AppPackage>>() {
        @JvmField val activity = this@DisallowAppActivity

        override fun doInBackground(vararg params: Void?): List<AppPackage> {
            // Assigned on the background thread and read later on the main thread by
            // onBindViewHolder and onDestroy.
            disallowedApps = AppDatabaseHolder.getDatabase().vpnDao().appPackages
            return queryLaunchableApps()
        }

        override fun onPostExecute(result: List<AppPackage>) {
            loading.visibility = View.GONE
            allApps.clear()
            allApps.addAll(result)
            mFilteredData.clear()
            mFilteredData.addAll(result)
            // The adapter refresh runs 200 ms after the lists are filled, not immediately.
            recyclerView?.postDelayed(AdapterRefreshRunnable(this), 200)
            super.onPostExecute(result)
        }

        // Launchable apps holding the INTERNET permission, without duplicate packages
        private fun queryLaunchableApps(): List<AppPackage> {
            var pm = getPackageManager()
            var i = Intent(Intent.ACTION_MAIN, null)
            i.addCategory(Intent.CATEGORY_LAUNCHER)
            var allAppsLocal = pm.queryIntentActivities(i, 0)
            var result = mutableListOf<AppPackage>()
            for (ri in allAppsLocal) {
                try {
                    var packageName = ri.activityInfo.packageName
                    // Any exception for one app, for example a package missing by now, is
                    // swallowed by the catch below and only that app is skipped.
                    var ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                    if (mPm.checkPermission(
                            Manifest.permission.INTERNET,
                            ai.packageName
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        continue
                    }
                    var appName = pm.getApplicationLabel(ai).toString()
                    val iconResId = ai.icon
                    var isAdded = false
                    // An app with two launcher activities appears twice in the query, so the first
                    // entry for each package is kept and later ones are dropped; this check is
                    // linear, which makes the loop quadratic overall.
                    for (i in 0 until result.count()) {
                        if (packageName == result.get(i).packageName) {
                            isAdded = true
                            break
                        }
                    }
                    if (!isAdded) {
                        result.add(AppPackage(packageName, appName, iconResId))
                    }
                    Logger.logWarning("Check", "package = <$packageName> name = <$appName>")
                } catch (e: Exception) {
                }
            }
            // The list is only sorted with AppNameComparator when it has at least two entries.
            if (result.size > 1)
                result.sortWith(AppNameComparator())
            return result
        }
    }

    inner class DisallowAppAdapter : RecyclerView.Adapter<AppViewHolder>() {
        @JvmField val activity = this@DisallowAppActivity

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
            return AppViewHolder(AppUtils.inflateView(parent, R.layout.item_app_package))
        }

        override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
            // A row whose layout lacks iv_country is left completely unbound.
            if (holder.itemView.iv_country == null) {
                return
            }
            val item = mFilteredData[position]
            holder.itemView.iv_country?.setImageResource(0)
            holder.itemView.iv_country?.setImageDrawable(mPm.getApplicationIcon(item.packageName))
            holder.itemView.tv_country?.text = item.appName
            // The listener captures the position at bind time, which indexes mFilteredData as it
            // was when the row was bound.
            holder.itemView.setOnClickListener(ToggleAppClickListener(this, position))

            // Ban icon for disallowed apps, circle for the rest
            holder.itemView.ivCheckbox?.let {
                // Counts entries whose package name matches this row; any count above zero shows
                // the ban icon, so duplicates in disallowedApps change nothing.
                var count = 0
                disallowedApps.forEach {
                    if (it.packageName == mFilteredData[position].packageName) {
                        count++
                    }
                }
                it.setImageResource(if (count > 0) R.drawable.ic_ban else R.drawable.ic_circle)
            }
        }

        override fun getItemCount(): Int {
            return mFilteredData.size
        }
    }

    inner class AppFilter : Filter() {
        @JvmField val activity = this@DisallowAppActivity
        override fun performFiltering(constraint: CharSequence): FilterResults {
            // Both the term and each candidate are lowercased with the default locale; an empty
            // term matches every app because contains("") is true.
            val term = constraint.toString().toLowerCase(Locale.getDefault())

            val results = FilterResults()
            val filtered = allApps
                .filter { e -> e.packageName.toLowerCase(Locale.getDefault()).contains(term) || e.appName.toLowerCase(Locale.getDefault()).contains(term) }
            results.values = filtered
            results.count = filtered.size

            return results
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            // Results are passed on through runOnUiThread rather than applied directly in this
            // method.
            runOnUiThread(DisallowAppsPublisher(this, results.values as List<AppPackage>))
        }
    }

    // Holds no view references; rows are reached through the View extension properties at the top
    // of the file.
    class AppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        /**
         * Static accessors that expose the activity's filter, its shown list and its disallowed
         * list to code outside the instance.
         */
        @JvmStatic fun getFilter(a: DisallowAppActivity): Filter = a.filter
        @JvmStatic fun getFilteredData(a: DisallowAppActivity) = a.mFilteredData
        @JvmStatic fun getAllowedApps(a: DisallowAppActivity) = a.disallowedApps
    }
}
