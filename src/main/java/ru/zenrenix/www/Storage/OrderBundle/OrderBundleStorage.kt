/*
 * Keeps a cached set of order bundle types that is filled from the network and written to a file.
 * The object's init block subscribes to two Network subjects and handles their events on the main
 * thread. When a version arrives that differs from the cached one, it asks the server for the
 * types; when the types arrive, they replace the cache and are saved. Calling init() reads the
 * file into the cache, replacing whatever it holds.
 */
package ru.zenrenix.www.Storage.OrderBundle

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import ru.zenrenix.www.Network.Network
import ru.zenrenix.www.utils.Utils

object OrderBundleStorage {

    private const val FILE_NAME = "OrderBundleTypes.dat"

    private var orderBundleTypes: OrderBundleTypes? = null

    private var versionSubscribe: Disposable
    private var TypesSubscribe: Disposable

    init {

        // With no cache the cached version is null, so any non-null version triggers a request; an
        // error clears the cache and ends this subscription.
        versionSubscribe =
            Network.getInstance().orderBundleVersionSubject.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ version: Int? ->
                    if (orderBundleTypes?.version != version) Network.getInstance()
                        .sendOrderBundleType()
                }, { orderBundleTypes = null })

        TypesSubscribe =
            Network.getInstance().orderBundleTypeSubject.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({datas: OrderBundleTypes? ->
                    orderBundleTypes = datas
                    // Each received set of types is written right away, so the next load() starts
                    // from the latest server data.
                    save()
                }, { orderBundleTypes = null })
    }

    fun getNameById(id:Int):String?{
        // Returns the name of the first entry with a matching id, or null when there is no cache,
        // no list or no match.
        return orderBundleTypes?.list?.find { it.id == id }?.name
    }

    fun init() {
        load()
    }

    private fun load() {
        orderBundleTypes = try {
            // A missing, unreadable or wrongly typed file leaves the cache null instead of
            // throwing.
            Utils.loadFileBySerializable(FILE_NAME) as OrderBundleTypes?
        } catch (e: Exception) {
            null
        }
    }

    private fun save() {
        Utils.saveFileBySerializable(FILE_NAME, orderBundleTypes as Serializable?)
    }

    fun clearData(){
        // Clears the cached object in memory only; the saved file is not touched here.
        orderBundleTypes?.clear()
    }

}
