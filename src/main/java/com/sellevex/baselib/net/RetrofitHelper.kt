package com.sellevex.baselib.net

import com.video.baselibrary.net.BASE_URL
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * One IdeaApiService for the app, built on first use with the BASE_URL of that moment, so a
 * different server must be set in BASE_URL before the first request.
 */
object RetrofitHelper {

    private val service: IdeaApiService by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(IdeaApiService::class.java)
    }

    @JvmStatic
    fun getApiService(): IdeaApiService = service
}
