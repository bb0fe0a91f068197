package authmodel

import app.signin.api.SignInException

/** A Huawei sign-in that failed: the account service's status [code] and the attempt it ended. */
class HuaweiAuthException(val code: Int, message: String?, mode: SignInType) : SignInException(code, message, mode)
