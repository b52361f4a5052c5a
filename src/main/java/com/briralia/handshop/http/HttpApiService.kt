package com.briralia.handshop.http

import androidx.lifecycle.Lifecycle
import com.briralia.handshop.Config
import com.briralia.handshop.utils.composeData
import com.briralia.handshop.utils.lifecycleNor
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import io.reactivex.Observable
import io.reactivex.ObservableConverter
import io.reactivex.ObservableTransformer
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.http.POST
import java.util.concurrent.TimeUnit

/** The app's backend API (Retrofit); each area declares its endpoints in its own `<Area>Api`. */
interface HttpApiService : BlastStoreApi, DouyinApi, FragmentApi, MiscApi {

    /** The signed-in account (user, shop and own address), read by AccountHelper. */
    @POST("api/getPersonalInfo")
    fun getPersonalInfo(): Observable<Data<JsonNode>>

    companion object {
        val mapper: ObjectMapper = ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        private var built: HttpApiService? = null
        private var builtUrl = ""

        /** The service for [Config.baseUrl]; built again when that setting changes. */
        @JvmStatic
        val api: HttpApiService
            get() = synchronized(this) {
                val url = Config.baseUrl
                check(url.isNotEmpty()) { "Config.baseUrl is not set" }
                if (built == null || builtUrl != url) {
                    built = create(url)
                    builtUrl = url
                }
                built!!
            }

        val client: OkHttpClient by lazy {
            OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build()
        }

        private fun create(url: String): HttpApiService = Retrofit.Builder()
            .baseUrl(if (url.endsWith("/")) url else "$url/")
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(JacksonConverterFactory.create(mapper))
            .build()
            .create(HttpApiService::class.java)

        /** io/main scheduling, and a reply that is not a success becomes an AppException error. */
        @JvmStatic
        fun <T> createRequest(ob: Observable<Data<T>>): Observable<Data<T>> = ob.composeData()

        @JvmStatic
        fun <T> schedulersDataTransformer(): ObservableTransformer<Data<T>, Data<T>> =
            ObservableTransformer { it.composeData() }

        /** For `.as(autoDisposable(lifecycle))`: observes on main and disposes when the lifecycle is destroyed. */
        @JvmStatic
        fun <T> autoDisposable(lifecycle: Lifecycle): ObservableConverter<T, Observable<T>> =
            ObservableConverter { it.lifecycleNor(lifecycle) }
    }
}
