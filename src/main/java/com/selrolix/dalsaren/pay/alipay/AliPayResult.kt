package com.selrolix.dalsaren.pay.alipay

/**
 * The answer of Alipay's PayTask.payV2: "resultStatus" ("9000" means paid), "result" and "memo"
 * (the message to show on failure).
 */
class AliPayResult(rawResult: Map<String, String>?) {

    val resultStatus: String = rawResult?.get("resultStatus").orEmpty()

    val result: String = rawResult?.get("result").orEmpty()

    val memo: String = rawResult?.get("memo").orEmpty()

    val isSuccess: Boolean
        get() = resultStatus == "9000"
}
