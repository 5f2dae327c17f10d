/*
 * Declares the Retrofit endpoints of the app's own API, resolved against the base URL set in
 * ApiClient and sent through the client that carries TokenAuthenticator. Form calls send @Field
 * values as URL-encoded pairs, while calls taking a RequestBody leave encoding and media type to
 * the caller. Results come back as a Single for a parsed body or a Completable when only success
 * matters; a non-2xx status surfaces as an error in either case. Authenticated calls take the
 * Authorization value as a plain string, and on a 401 the authenticator replaces that header with
 * a Bearer value from a refreshed token.
 */
package com.dorrorel.data.network

import com.dorrorel.data.model.ApiFeedDTO
import com.dorrorel.data.model.ApiHydrationAlertDTO
import com.dorrorel.data.model.ApiInitializeImageDTO
import com.dorrorel.data.model.ApiTokenDTO
import com.dorrorel.data.model.ApiTrainingAlertDTO
import com.dorrorel.data.model.ChatUsernameDTO
import com.dorrorel.data.model.CurrentDorrorelStatusDTO
import com.dorrorel.data.model.MyProfileDTO
import com.dorrorel.data.model.TrainingSummaryCalendarItemDTO
import com.dorrorel.data.model.VideoStatusDTO
import com.dorrorel.data.model.diet.CartItemDTO
import com.dorrorel.data.model.diet.DailyBalanceDTO
import com.dorrorel.data.model.diet.DietDTO
import com.dorrorel.data.model.diet.MealDTO
import com.dorrorel.data.model.diet.MealDetailsDTO
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {
    /**
     * Sign-up sends no Authorization header; the newsletter flag is form-encoded as true or false.
     */
    @FormUrlEncoded
    @POST("auth/users/register/")
    fun registerUser(@Field("email") email: String, @Field("password") password: String, @Field("is_newsletter_subscriber") isNewsletter: Boolean): Completable

    @FormUrlEncoded
    @POST("auth/users/token_obtain/")
    fun loginUser(@Field("email") email: String, @Field("password") password: String): Single<ApiTokenDTO>

    /**
     * platform defaults to android, so Kotlin callers that omit it still send platform=android.
     */
    @FormUrlEncoded
    @POST("auth/users/facebook_auth/")
    fun loginUserByFacebook(@Field("email") email: String, @Field("user_id") facebookUserId: String, @Field("user_token") facebookUserToken: String, @Field("platform") platform: String = "android"): Single<ApiTokenDTO>

    @FormUrlEncoded
    @POST("auth/users/google_auth/")
    fun loginUserByGoogle(@Field("email") email: String, @Field("user_id") googleUserId: String, @Field("user_token") googleAccessToken: String, @Field("platform") platform: String = "android"): Single<ApiTokenDTO>

    @FormUrlEncoded
    @POST("auth/users/bind_accounts/")
    fun bindAccounts(@Field("email") email: String, @Field("password") password: String, @Field("is_newsletter_subscriber") isNewsletter: Boolean): Completable

    /**
     * The user id fills {id} in the path; show_intro defaults to false, so a caller that omits it
     * sends show_intro=false with every name change.
     */
    @FormUrlEncoded
    @PATCH("auth/users/{id}/")
    fun updateMyProfile(@Path("id") userId: Long, @Header("Authorization") accessToken: String,
                        @Field("name") userName: String, @Field("show_intro") showIntro: Boolean = false
    ): Completable

    /**
     * The token string is sent exactly as given, so the caller supplies any scheme prefix it
     * needs.
     */
    @GET("auth/users/me/")
    fun getMyProfile(@Header("Authorization") accessToken: String): Single<MyProfileDTO>

    /**
     * A POST with no body parameter, so Retrofit sends an empty request body.
     */
    @POST("auth/users/subscribe_newsletter/")
    fun subscribeNewsletter(@Header("Authorization") accessToken: String): Completable

    /**
     * Reports a purchase: package name, product SKU and purchase token go as form fields, and the
     * Completable only signals whether the server accepted it.
     */
    @FormUrlEncoded
    @POST("inappsubscriptions/receipt_android/")
    fun sendAndroidReceipt(@Header("Authorization") accessToken: String, @Field("package_name") packageName: String,
                           @Field("product_id") productSku: String, @Field("purchase_token") purchaseToken: String): Completable

    @DELETE("auth/users/delete_account/")
    fun deleteAccount(@Header("Authorization") accessToken: String): Completable

    /**
     * Takes no Authorization header, only the email as a form field.
     */
    @FormUrlEncoded
    @POST("auth/users/send_reset_password_email/")
    fun sendResetPasswordEmail(@Field("email") email: String): Completable

    @POST("auth/users/unsubscribe_newsletter/")
    fun unsubscribeNewsletter(@Header("Authorization") accessToken: String): Completable

    @GET("diets/")
    fun getDiets(@Header("Authorization") accessToken: String): Single<List<DietDTO>>

    /**
     * The dietId value is sent under the form field diet_type.
     */
    @FormUrlEncoded
    @POST("diets/set_diet/")
    fun setDiet(@Header("Authorization") accessToken: String, @Field("diet_type") dietId: Int): Completable

    /**
     * Has no body type, so the answer is known only by success or error: a 2xx completes and any
     * other status errors.
     */
    @GET("diets/has_diet/")
    fun hasDiet(@Header("Authorization") accessToken: String): Completable

    @GET("diets/meals/")
    fun getMeals(@Header("Authorization") accessToken: String): Single<List<MealDTO>>

    @GET("auth/users/get_chat_username/")
    fun getChatUsername(@Header("Authorization") accessToken: String): Single<ChatUsernameDTO>

    @FormUrlEncoded
    @PATCH("auth/users/set_chat_username/")
    fun setChatUsername(@Header("Authorization") accessToken: String, @Field("chat_username") username: String): Completable

    @GET("videostatus/")
    fun getVideoStatuses(@Header("Authorization") accessToken: String): Single<List<VideoStatusDTO>>

    /**
     * Same path as getVideoStatuses; the video_id query parameter narrows the list, e.g. videoId 7
     * requests videostatus/?video_id=7.
     */
    @GET("videostatus/")
    fun getVideoStatusesByVideo(@Header("Authorization") accessToken: String, @Query("video_id") videoId: Long): Single<List<VideoStatusDTO>>

    /**
     * Creates a status and returns the stored record; booleans are form-encoded as true or false.
     */
    @FormUrlEncoded
    @POST("videostatus/")
    fun createVideoStatus(@Header("Authorization") accessToken: String, @Field("video_id") videoId: Long,
                          @Field("album_vimeo_id") albumVimeoId: Int, @Field("video_order_id") videoOrderId: Int,
                          @Field("is_intro") isIntro: Boolean): Single<VideoStatusDTO>

    /**
     * PATCH with no body parameter, so Retrofit sends an empty body; the response carries the
     * updated status.
     */
    @PATCH("videostatus/{id}/set_as_locked/")
    fun setVideoStatusLocked(@Path("id") videoStatusId: Long,
                             @Header("Authorization") accessToken: String): Single<VideoStatusDTO>

    /**
     * TokenAuthenticator matches this path to decide how a failed refresh is handled, so changing
     * it also changes that matching.
     */
    @PATCH("videostatus/{id}/set_as_watched/")
    fun setVideoStatusWatched(@Path("id") videoStatusId: Long,
                              @Header("Authorization") accessToken: String): Single<VideoStatusDTO>

    @GET("training/current_stage/")
    fun getCurrentTrainingStage(@Header("Authorization") accessToken: String): Single<CurrentDorrorelStatusDTO>

    /**
     * The date is sent as a query parameter in whatever string form the caller gives.
     */
    @GET("diets/daily_balances/")
    fun getDailyBalances(@Header("Authorization") accessToken: String, @Query("date") date: String): Single<DailyBalanceDTO>

    /**
     * Measurements are form-encoded from Float.toString, so 85.5f goes as
     * belly_circumference=85.5.
     */
    @FormUrlEncoded
    @POST("feeds/")
    fun createFeed(@Header("Authorization") accessToken: String, @Field("belly_circumference") bellyCircumference: Float,
                   @Field("hip_circumference") hipCircumference: Float, @Field("thigh_circumference") thighCircumference: Float): Single<ApiFeedDTO>

    @GET("feeds/{id}/")
    fun getFeed(@Path("id") feedId: Int, @Header("Authorization") accessToken: String): Single<ApiFeedDTO>

    /**
     * Partial update whose fields come only from the caller-built body.
     */
    @PATCH("feeds/{id}/")
    fun updateFeed(@Path("id") feedId: Int, @Header("Authorization") accessToken: String, @Body requestBody: RequestBody): Completable

    @GET("feeds/")
    fun getFeeds(@Header("Authorization") accessToken: String): Single<List<ApiFeedDTO>>

    /**
     * Removes only the photos of a feed; deleteFeed below removes the feed itself.
     */
    @DELETE("feeds/{id}/delete_photos/")
    fun deleteFeedPhotos(@Path("id") feedId: Int,
                         @Header("Authorization") accessToken: String): Completable

    @DELETE("feeds/{id}/")
    fun deleteFeed(@Path("id") feedId: Int,
                   @Header("Authorization") accessToken: String): Completable

    @GET("training/my_training/")
    fun getMyTraining(@Header("Authorization") accessToken: String): Single<ApiTrainingAlertDTO>

    @GET("training/my_week/")
    fun getTrainingWeek(@Header("Authorization") accessToken: String): Single<List<TrainingSummaryCalendarItemDTO>>

    /**
     * Unlike the PATCH below, this returns the created record parsed into ApiTrainingAlertDTO.
     */
    @POST("training/")
    fun createTraining(@Header("Authorization") accessToken: String, @Body requestBody: RequestBody): Single<ApiTrainingAlertDTO>

    @PATCH("training/{id}/")
    fun updateTraining(@Path("id") trainingId: Int,
                       @Header("Authorization") accessToken: String, @Body requestBody: RequestBody): Completable

    /**
     * Fetches one meal; meal_id fills the last path segment.
     */
    @GET("diets/meals/{meal_id}")
    fun getMealDetails(@Header("Authorization") accessToken: String, @Path("meal_id") mealId: Int): Single<MealDetailsDTO>

    /**
     * Adds a meal to the daily balance for the given date; meal and meal_type go as integers in
     * the form.
     */
    @FormUrlEncoded
    @POST("diets/daily_balances/")
    fun addDailyBalance(@Header("Authorization") accessToken: String, @Field("meal") mealId: Int, @Field("meal_type") mealType: Int,
                        @Field("date_added") date: String): Completable

    /**
     * The value passed as mealId fills {daily_balance_id}.
     */
    @DELETE("diets/daily_balances/{daily_balance_id}/")
    fun deleteDailyBalance(@Header("Authorization") accessToken: String, @Path("daily_balance_id") mealId: Int): Completable

    /**
     * The calories goal travels in a caller-built body rather than a form field.
     */
    @PATCH("diets/update_calories_goal/")
    fun updateCaloriesGoal(@Header("Authorization") accessToken: String, @Body calories: RequestBody): Completable

    @GET("diets/shopping_cart/")
    fun getShoppingCart(@Header("Authorization") accessToken: String, @Query("date") date: String): Single<List<CartItemDTO>>

    @FormUrlEncoded
    @POST("diets/shopping_cart/")
    fun addToShoppingCart(@Header("Authorization") accessToken: String, @Field("ingredient_detail") ingredientId: Int,
                          @Field("date") date: String): Completable

    @DELETE("diets/shopping_cart/{id}/")
    fun removeCartItem(@Header("Authorization") accessToken: String, @Path("id") cartItemId: Int): Completable

    /**
     * PATCH with no body parameter, so only the id in the path identifies what to change.
     */
    @PATCH("diets/shopping_cart/{id}/")
    fun updateCartItem(@Header("Authorization") accessToken: String, @Path("id") cartItemId: Int): Completable

    /**
     * Registers a photo by file name, type and feed date and returns ApiInitializeImageDTO; the
     * file bytes themselves are not sent here.
     */
    @FormUrlEncoded
    @POST("aws/photos/")
    fun createPhotoUpload(@Header("Authorization") accessToken: String, @Field("filename") fileName: String,
                          @Field("type") type: String, @Field("feed_datetime") feedDate: String): Single<ApiInitializeImageDTO>

    /**
     * Same fields as createPhotoUpload, sent with PUT to the photo's own id.
     */
    @FormUrlEncoded
    @PUT("aws/photos/{id}/")
    fun updatePhoto(@Path("id") photoId: Int, @Header("Authorization") accessToken: String,
                    @Field("filename") fileName: String, @Field("type") type: String, @Field("feed_datetime") feedDate: String): Single<ApiInitializeImageDTO>

    @POST("androidfeedsynchronization/")
    fun synchronizeAndroidFeed(@Header("Authorization") accessToken: String, @Body requestBody: RequestBody): Completable

    @GET("hydration_alert/my_hydration_alert/")
    fun getMyHydrationAlert(@Header("Authorization") accessToken: String): Single<ApiHydrationAlertDTO>

    @POST("hydration_alert/")
    fun submitHydrationAlert(@Header("Authorization") accessToken: String, @Body requestBody: RequestBody): Completable

    /**
     * Same POST as submitHydrationAlert, but parses the response into ApiHydrationAlertDTO instead
     * of discarding it.
     */
    @POST("hydration_alert/")
    fun createHydrationAlert(@Header("Authorization") accessToken: String, @Body requestBody: RequestBody): Single<ApiHydrationAlertDTO>

    @PATCH("hydration_alert/{id}/")
    fun updateHydrationAlert(@Path("id") hydrationId: Int,
                             @Header("Authorization") accessToken: String, @Body requestBody: RequestBody): Completable

    @POST("androidvideostatus/")
    fun createAndroidVideoStatus(@Header("Authorization") accessToken: String, @Body requestBody: RequestBody): Completable

    /**
     * The reported message is form-encoded; the reported user's id fills {id}.
     */
    @FormUrlEncoded
    @POST("auth/users/{id}/request_ban/")
    fun requestUserBan(@Header("Authorization") accessToken: String,
                       @Path("id") userId: Int, @Field("reported_message") message: String): Completable
}
