/*
 * Persists the Vimeo access token and the API token in the preferences store. The Vimeo token goes
 * through CipherGateway and then CodeCodec when saved, and through CodeCodec and then
 * CipherGateway when read, so each read step must undo its save-side partner. The API token is
 * converted with the TokenMapper functions.
 */
package com.dorrorel.repository

import com.dorrorel.model.ApiToken
import com.dorrorel.mapper.CipherGateway
import com.dorrorel.mapper.codec.CodeCodec
import com.dorrorel.mapper.TokenMapper.toData
import com.dorrorel.mapper.TokenMapper.toDomain
import com.dorrorel.local.storage.PreferencesData
import io.reactivex.Completable
import io.reactivex.Single

internal class TokenRepositoryImpl(
    private val sharedPreferencesData: PreferencesData,
    private val keyMapper: CipherGateway,
    private val codeMapper: CodeCodec
) : TokenRepository {

    // The stored value is parsed into a code and decrypted before use
    override fun getVimeoAccessToken(): Single<String> {
        // Read from getEmail; an exception in parse or encode reaches the subscriber as an error.
        return sharedPreferencesData.getEmail()
            .map { codeMapper.parse(it) }
            .map { keyMapper.encode(it) }
    }

    // The token is encrypted and serialized before it is stored
    override fun saveVimeoAccessToken(token: String): Completable =
        Single.just(token)
            .map { keyMapper.decode(it) }
            .map { codeMapper.serialize(it) }
            .flatMapCompletable {
                // Stored through saveLanguage. decode and serialize run only on subscription, and
                // an exception they throw becomes the Completable's error.
                sharedPreferencesData.saveLanguage(it)
            }

    override fun getApiToken(): Single<String> {
        // Only the access field of the stored token is returned.
        return sharedPreferencesData.getApiToken().map { it.toDomain().access }
    }

    override fun saveApiToken(tokens: ApiToken): Completable =
        Single.just(tokens)
            .map { it.toData() }
            .flatMapCompletable {
                sharedPreferencesData.saveApiToken(it)
            }

}
