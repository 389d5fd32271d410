// Stand-in for Play Billing's UserChoiceDetails: the choice's JSON and its products.
package choice

import billing.ChoiceProduct
import org.json.JSONObject

class ChoiceDetails(originalJson: String) {
    val json = JSONObject(originalJson)
    val products = ArrayList<ChoiceProduct>().apply {
        val array = json.optJSONArray("products")
        if (array != null) for (i in 0 until array.length()) add(ChoiceProduct(array.getJSONObject(i)))
    }
}
