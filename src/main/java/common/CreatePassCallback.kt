package common

import com.selbevia.origo.sso.listener.CreatePassRequestListener

/** Hands the answer to a create-pass request to its handler's rules, which tell the listener how it ended. */
class CreatePassCallback(
    private val handler: PassRequestHandler,
    private val listener: CreatePassRequestListener
) : ApiClient.Callback {
    override fun onResult(statusCode: Int, result: HttpResult?) =
        PassRequestHandler.handleCreatePassResponse(handler, listener, statusCode, result)
}
