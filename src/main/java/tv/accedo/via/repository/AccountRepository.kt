/*
 * Wraps the account-related middleware calls so that each one returns a LiveData that the caller
 * observes for the result, which arrives later. Each method builds its request through
 * MiddlewareService, runs it on a new NetworkClient and returns the LiveData at once, before any
 * response has arrived. The listener callbacks fill that LiveData with Resource.success or
 * Resource.error. Most methods also drive a caller-supplied SingleLiveEvent: they set it to
 * loading before the request and mark it finished in both callbacks. Protobuf bodies are parsed by
 * ProtoBufferParser; a parse failure is logged to Crashlytics and then sent through onFailure, so
 * observers see one error shape.
 */
package tv.accedo.via.repository

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import org.json.JSONException
import org.json.JSONObject

import com.google.protobuf.InvalidProtocolBufferException

import javax.inject.Inject
import javax.inject.Singleton

import tv.accedo.via.base.LoadingEvent
import tv.accedo.via.configuration.translation.Translations
import tv.accedo.via.exceptions.ViaException
import tv.accedo.via.logger.Logger
import tv.accedo.via.model.PlaybackInfo
import tv.accedo.via.model.account.UserInfo
import tv.accedo.via.model.account.UserOffer
import tv.accedo.via.network.client.NetworkClient
import tv.accedo.via.network.client.NetworkListener
import tv.accedo.via.proto.Account
import tv.accedo.via.service.middleware.MiddlewareService
import tv.accedo.via.service.proto.ProtoBufferParser
import tv.accedo.via.util.OffersHelper
import tv.accedo.via.util.SingleLiveEvent
import tv.accedo.via.util.UserUtils

/**
 * One injected instance is shared, and it holds no per-call state beyond app, so each call's
 * outcome exists only in the LiveData it returns.
 */
@Singleton
class AccountRepository
@Inject
constructor(private val app: Application) : BaseRepository(app) {

	// Emits null on success and the exception on failure, so observers must read a null value as
	// success. A missing user info sends a null token.
	fun extendCustomerToken(): LiveData<ViaException> {
		val error = MutableLiveData<ViaException>()
		val userInfo = UserUtils.getUserInfo()
		val request = MiddlewareService
				.createPostExtendCustomerTokenRequest(app, userInfo?.authToken)
		NetworkClient().executeAsynchronously(request, object : NetworkListener<ByteArray> {
			override fun onResponse(byteArray: ByteArray) {
				// The response body is ignored; reaching this callback is enough to count as
				// success.
				error.value = null
			}

			override fun onFailure(exception: ViaException) {
				error.value = exception
			}
		})
		return error
	}

	fun register(credentials: Account.Credentials,
				 loadingEvent: SingleLiveEvent<LoadingEvent>): LiveData<Resource<UserInfo>> {
		// Loading is raised before the request is sent, and both callbacks lower it again.
		loadingEvent.value = LoadingEvent(true)
		val userInfo = MutableLiveData<Resource<UserInfo>>()
		NetworkClient().executeAsynchronously(MiddlewareService
				.createRegisterRequest(app.applicationContext, credentials),
				object : NetworkListener<ByteArray> {
					override fun onResponse(byteArray: ByteArray) {
						// Loading is cleared before parsing, so on the parse-error and empty-body
						// paths onFailure clears it a second time.
						loadingEvent.value = LoadingEvent(false, true)
						// An empty body cannot be parsed, so it becomes a failure with codes
						// "22"/"005" rather than an empty success.
						if (byteArray.isNotEmpty()) {
							val parser = ProtoBufferParser()
							try {
								userInfo.value = Resource.success(parser.getUserInfo(byteArray))
							} catch (e: InvalidProtocolBufferException) {
								// The parser's message is replaced by the translated
								// registration-failure text. The exception is logged, then handed
								// to this listener's onFailure, so it ends as Resource.error.
								ViaException("22",
										"005",
										Translations.getRegistrationFailureMessage())
										.also { exception -> Logger.logToCrashlytics(exception) }
										.apply { onFailure(this) }
							}
						} else {
							onFailure(ViaException("22",
									"005",
									"Empty response - Connect error"))
						}
					}

					override fun onFailure(exception: ViaException) {
						loadingEvent.value = LoadingEvent(false, true)
						userInfo.value = Resource.error(ViaError(exception), null)
					}
				})
		return userInfo
	}

	// Same flow as register, but errors use code "17", and a parse failure keeps the parser's own
	// message instead of a translated one.
	fun login(credentials: Account.Credentials,
			  loadingEvent: SingleLiveEvent<LoadingEvent>): LiveData<Resource<UserInfo>> {
		loadingEvent.value = LoadingEvent(true)
		val userInfo = MutableLiveData<Resource<UserInfo>>()
		NetworkClient().executeAsynchronously(MiddlewareService
				.createLoginRequest(app, credentials), object : NetworkListener<ByteArray> {
			override fun onResponse(byteArray: ByteArray) {
				loadingEvent.value = LoadingEvent(false, true)
				if (byteArray.isNotEmpty()) {
					val parser = ProtoBufferParser()
					try {
						userInfo.value = Resource.success(parser.getUserInfo(byteArray))
					} catch (e: InvalidProtocolBufferException) {
						ViaException("17",
								"005",
								e.message)
								.also { exception -> Logger.logToCrashlytics(exception) }
								.apply { onFailure(this) }
					}
				} else {
					onFailure(ViaException("17",
							"005",
							"Empty response - Connect error"))
				}
			}

			override fun onFailure(exception: ViaException) {
				loadingEvent.value = LoadingEvent(false, true)
				userInfo.value = Resource.error(ViaError(exception), null)
			}
		})
		return userInfo
	}

	// Same flow and error codes as login; only the request differs, carrying the raw OpenID
	// response string.
	fun openIDLogin(openIDResponse: String,
					loadingEvent: SingleLiveEvent<LoadingEvent>): LiveData<Resource<UserInfo>> {
		loadingEvent.value = LoadingEvent(true)
		val userInfo = MutableLiveData<Resource<UserInfo>>()
		val request = MiddlewareService.createOpenIDLoginRequest(app, openIDResponse)

		NetworkClient().executeAsynchronously(request,
				object : NetworkListener<ByteArray> {
					override fun onResponse(byteArray: ByteArray) {
						loadingEvent.value = LoadingEvent(false, true)
						if (byteArray.isNotEmpty()) {
							val parser = ProtoBufferParser()
							try {
								userInfo.value = Resource.success(parser.getUserInfo(byteArray))
							} catch (e: InvalidProtocolBufferException) {
								ViaException("17",
										"005",
										e.message)
										.also { exception -> Logger.logToCrashlytics(exception) }
										.apply { onFailure(this) }
							}
						} else {
							onFailure(ViaException("17",
									"005",
									"Empty response - Connect error"))
						}
					}

					override fun onFailure(exception: ViaException) {
						loadingEvent.value = LoadingEvent(false, true)
						userInfo.value = Resource.error(ViaError(exception), null)
					}
				})
		return userInfo

	}

	// Same flow and error codes as register, including the translated message on a parse failure,
	// but sends the OpenID response string.
	fun openIDRegister(openIDResponse: String,
					   loadingEvent: SingleLiveEvent<LoadingEvent>): LiveData<Resource<UserInfo>> {
		loadingEvent.value = LoadingEvent(true)
		val userInfo = MutableLiveData<Resource<UserInfo>>()
		NetworkClient().executeAsynchronously(MiddlewareService
				.createOpenIDRegisterRequest(app.applicationContext, openIDResponse),
				object : NetworkListener<ByteArray> {
					override fun onResponse(byteArray: ByteArray) {
						loadingEvent.value = LoadingEvent(false, true)
						if (byteArray.isNotEmpty()) {
							val parser = ProtoBufferParser()
							try {
								userInfo.value = Resource.success(parser.getUserInfo(byteArray))
							} catch (e: InvalidProtocolBufferException) {

								ViaException("22",
										"005",
										Translations.getRegistrationFailureMessage())
										.also { exception -> Logger.logToCrashlytics(exception) }
										.apply { onFailure(this) }
							}
						} else {
							onFailure(ViaException("22",
									"005",
									"Empty response - Connect error"))
						}
					}

					override fun onFailure(exception: ViaException) {
						loadingEvent.value = LoadingEvent(false, true)
						userInfo.value = Resource.error(ViaError(exception), null)
					}
				})
		return userInfo
	}

	/**
	 * Makes a request to send a password reset to the user.
	 *
	 * @param email email address which the password reset should be sent to
	 */
	fun requestPasswordReset(email: String): LiveData<Resource<Boolean>> {
		val status = MutableLiveData<Resource<Boolean>>()
		val request = MiddlewareService
				.createResetPasswordRequest(app.applicationContext, email)
		// No loading event is used here, and any response, even an empty one, counts as a
		// successful reset request.
		NetworkClient().executeAsynchronously(request, object : NetworkListener<ByteArray> {
			override fun onResponse(byteArray: ByteArray) {
				status.value = Resource.success(true)
			}

			override fun onFailure(exception: ViaException) {
				status.value = Resource.error(ViaError(exception), null)
			}
		})
		return status
	}

	fun getPlaybackInfo(loadingEvent: SingleLiveEvent<LoadingEvent>,
						itemId: String): LiveData<Resource<PlaybackInfo>> {
		loadingEvent.value = LoadingEvent(true)
		val playbackInfo = MutableLiveData<Resource<PlaybackInfo>>()

		// A guest keeps this initial empty token. A logged-in user without stored user info gets
		// null, so the request may receive either value.
		var authToken: String? = ""

		if (UserUtils.isLoggedIn()) {
			val userInfo = UserUtils.getUserInfo()
			authToken = userInfo?.authToken
		}

		// The media endpoint is read from a string resource, not taken from MiddlewareService.
		val request = MiddlewareService.createPlaybackInfoRequest(app.applicationContext,
				app.getString(tv.accedo.via.R.string.media_api_endpoint), itemId, authToken)

		NetworkClient().executeAsynchronously(request,
				object : NetworkListener<ByteArray> {
					override fun onResponse(byteArray: ByteArray) {
						loadingEvent.value = LoadingEvent(false, true)
						if (byteArray.isNotEmpty()) {
							val parser = ProtoBufferParser()
							try {
								val proto = parser.getPlaybackInfo(byteArray)

								playbackInfo.value = Resource.success(proto)
							} catch (e: InvalidProtocolBufferException) {
								// This path uses the TransactionError constants rather than
								// literal codes; the empty-body path below uses
								// EMPTY_RESPONSE_CODE as its second code.
								ViaException(TransactionError.FAILED_GET_PLAYBACK_INFO_CODE,
										TransactionError.INVALID_PLAYBACK_INFO_RESPONSE_DESC,
										e.message)
										.also { exception -> Logger.logToCrashlytics(exception) }
										.apply { onFailure(this) }
							}
						} else {
							onFailure(ViaException(TransactionError.FAILED_GET_PLAYBACK_INFO_CODE,
									TransactionError.EMPTY_RESPONSE_CODE,
									"Empty response - Connect error"))
						}
					}

					override fun onFailure(exception: ViaException) {
						loadingEvent.value = LoadingEvent(false, true)
						playbackInfo.value = Resource.error(ViaError(exception), null)
					}
				})
		return playbackInfo
	}

	fun getOffers(loadingEvent: SingleLiveEvent<LoadingEvent>):
			LiveData<Resource<List<UserOffer>>> {
		loadingEvent.value = LoadingEvent(true)
		val offers = MutableLiveData<Resource<List<UserOffer>>>()
		// A null user info passes a null auth token to the request.
		val userInfo = UserUtils.getUserInfo()

		val request = MiddlewareService.createGetOffersRequest(
            app.applicationContext, userInfo?.authToken)

		NetworkClient().executeAsynchronously(request, object : NetworkListener<ByteArray> {
			override fun onResponse(byteArray: ByteArray) {
				// The early return skips JSON parsing and leaves loading to onFailure to clear.
				if (byteArray.isEmpty()) {
					onFailure(ViaException("00", "005",
                        "Get Offers failed: response length is 0"))
					return
				}
				try {
					// The body is decoded as a String with the platform default charset and must
					// be an object with a "data" array. For example, {"data":[...]} reaches
					// OffersHelper, while a body without "data" throws JSONException and goes to
					// onFailure.
					val offersJsonData = JSONObject(String(byteArray)).getJSONArray("data")
					// Loading is cleared only after "data" is read, so a JSON failure clears it
					// through onFailure instead.
					loadingEvent.value = LoadingEvent(false, true)
					offers.value = Resource.success(OffersHelper.parseUserOffers(offersJsonData))
				} catch (e: JSONException) {
					onFailure(ViaException("00", "005",
							"Get Offers failed:  ${e.message}"))
				}
			}

			override fun onFailure(exception: ViaException) {
				loadingEvent.value = LoadingEvent(false, true)
				// Unlike the other methods, this passes the exception message to ViaError
				// explicitly.
				offers.value = Resource.error(ViaError(exception, exception.message), null)
			}
		})
		return offers
	}

	fun validateReceipt(loadingEvent: SingleLiveEvent<LoadingEvent>,
						receipt: Account.AndroidReceipt): LiveData<Resource<Boolean>> {
		loadingEvent.value = LoadingEvent(true)
		val isValidated = MutableLiveData<Resource<Boolean>>()
		val userInfo = UserUtils.getUserInfo()
		val request = MiddlewareService.createValidateReceiptRequest(app.applicationContext,
				userInfo?.authToken, receipt)
		NetworkClient().executeAsynchronously(request,
				object : NetworkListener<ByteArray> {
					// The response body is not inspected; any response marks the receipt as
					// validated.
					override fun onResponse(byteArray: ByteArray) {
						loadingEvent.value = LoadingEvent(false, true)
						isValidated.value = Resource.success(true)
					}

					override fun onFailure(exception: ViaException) {
						loadingEvent.value = LoadingEvent(false, true)
						isValidated.value = Resource.error(ViaError(exception), null)
					}
				})
		return isValidated
	}
}
