/*
 * Reads and stores the user's consent terms through the middleware. checkUserConsent and
 * getConsent share fetchTerms, which raises the loading event, runs the request asynchronously,
 * parses the body with parseTerms and hands the terms or the error to callbacks. setConsent sends
 * a consent body and reports only whether the request succeeded. Every call returns a fresh
 * LiveData at once and fills it later, after ending the loading event, so callers must observe it.
 */
package tv.accedo.via.repository

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import org.json.JSONException
import org.json.JSONObject

import javax.inject.Inject
import javax.inject.Singleton

import tv.accedo.via.base.LoadingEvent
import tv.accedo.via.exceptions.ViaException
import tv.accedo.via.model.terms.UserTerm
import tv.accedo.via.network.client.NetworkClient
import tv.accedo.via.network.client.NetworkListener
import tv.accedo.via.network.request.NetworkRequest
import tv.accedo.via.service.middleware.MiddlewareService
import tv.accedo.via.util.SingleLiveEvent
import tv.accedo.via.util.UserUtils
import tv.accedo.via.util.constants.general.Constants

/**
 * The consent terms of the middleware: {"data":[{"name","version","terms","text","accepted",..}]},
 * where "terms" is the text linking to the term and "text" its full text. Every term but the
 * broadcaster's marketing term must be accepted.
 */
@Singleton
class ConsentRepository @Inject constructor(private val app: Application) : BaseRepository(app) {

    /**
     * The terms with the logged-in user's consent: showPrivacyTerms when every mandatory term is
     * accepted, termsAvailable when there are terms at all.
     */
    fun checkUserConsent(loadingEvent: SingleLiveEvent<LoadingEvent>): LiveData<Resource<UserConsent>> {
        val consent = MutableLiveData<Resource<UserConsent>>()
        // With no stored user info, ?. yields a null token.
        val request = MiddlewareService.createCheckConsentRequest(app.applicationContext, UserUtils.getUserInfo()?.authToken)
        // Both network and parse errors arrive through the first lambda, as an error with no data.
        fetchTerms(request, loadingEvent, { consent.value = Resource.error(ViaError(it), null) }) { terms ->
            val accepted = terms.isNotEmpty() && terms.all { !it.isMandatory || it.isAccepted }
            // The isNotEmpty guard is needed because all() is true on an empty list. No terms
            // gives termsAvailable false and accepted false, while [mandatory accepted, marketing
            // declined] gives accepted true.
            consent.value = Resource.success(UserConsent(terms, terms.isNotEmpty(), accepted))
        }
        return consent
    }

    /**
     * The terms to accept before signing up, asked without a user token.
     */
    fun getConsent(loadingEvent: SingleLiveEvent<LoadingEvent>): LiveData<Resource<Array<UserTerm>>> {
        val terms = MutableLiveData<Resource<Array<UserTerm>>>()
        // Unlike checkUserConsent, no token is passed and the raw terms array is posted without
        // any acceptance check.
        fetchTerms(MiddlewareService.createCheckConsentRequest(app.applicationContext), loadingEvent,
                { terms.value = Resource.error(ViaError(it), null) }) { terms.value = Resource.success(it) }
        return terms
    }

    /**
     * Stores the user's consent (the body built by BaseTermsHelper.createConsentData).
     */
    fun setConsent(consentData: String, loadingEvent: SingleLiveEvent<LoadingEvent>): MutableLiveData<Resource<Boolean>> {
        // This does not go through fetchTerms because the response body is never read: any call of
        // onResponse counts as success.
        loadingEvent.value = LoadingEvent(true)
        val isSet = MutableLiveData<Resource<Boolean>>()
        val request = MiddlewareService.createPostSetConsentRequest(app.applicationContext,
                UserUtils.getUserInfo()?.authToken, consentData)
        NetworkClient().executeAsynchronously(request, object : NetworkListener<ByteArray> {
            override fun onResponse(response: ByteArray) {
                loadingEvent.value = LoadingEvent(false, true)
                isSet.value = Resource.success(true)
            }

            override fun onFailure(exception: ViaException) {
                loadingEvent.value = LoadingEvent(false, true)
                isSet.value = Resource.error(ViaError(exception), false)
            }
        })
        return isSet
    }

    private fun fetchTerms(request: NetworkRequest, loadingEvent: SingleLiveEvent<LoadingEvent>,
                           onError: (ViaException) -> Unit, onTerms: (Array<UserTerm>) -> Unit) {
        loadingEvent.value = LoadingEvent(true)
        NetworkClient().executeAsynchronously(request, object : NetworkListener<ByteArray> {
            override fun onResponse(response: ByteArray) {
                // A JSONException becomes a ViaException sent through onFailure, so the loading
                // event ends and onError is called. The return skips onTerms.
                val terms = try {
                    parseTerms(response)
                } catch (e: JSONException) {
                    onFailure(ViaException("21", "005", "Get consent failed: ${e.message}"))
                    return
                }
                loadingEvent.value = LoadingEvent(false, true)
                onTerms(terms)
            }

            override fun onFailure(exception: ViaException) {
                loadingEvent.value = LoadingEvent(false, true)
                onError(exception)
            }
        })
    }

    private fun parseTerms(response: ByteArray): Array<UserTerm> {
        // The body is decoded as UTF-8. getJSONArray throws JSONException when the data key is
        // missing or not an array, and fetchTerms catches it.
        val data = JSONObject(String(response)).getJSONArray(Constants.GDPR_KEY_DATA)
        return Array(data.length()) { i ->
            val term = data.getJSONObject(i)
            val name = term.optString(Constants.GDPR_KEY_NAME)
            // Missing text fields become "" and a missing accepted flag becomes false. The fifth
            // argument is false only for the broadcaster's marketing term, so that term alone is
            // optional.
            UserTerm(name, term.optString(Constants.GDPR_KEY_VERSION), term.optString(Constants.GDPR_KEY_TERMS),
                    term.optString(Constants.GDPR_KEY_TEXT), name != Constants.GDPR_TYPE_BROADCASTER_MARKETING,
                    term.optBoolean(Constants.GDPR_KEY_ACCEPTED))
        }
    }
}
