/*
 * Holds one optional text string, is serializable through the plugin annotation, and compares by
 * that string alone.
 */
package it.eltavan.innertube.models.v0624.charts

import kotlinx.serialization.Serializable

@Serializable
class DefaultTextRun(
    val text: String? = null,
) {
    override fun toString(): String = "DefaultTextRun(text=${text})"

    /**
     * run returns the labeled lambda and the trailing call invokes it at once; return@closure
     * leaves only the lambda. Two instances that both have null text compare equal.
     */
    override fun equals(other: Any?): Boolean = run {
        closure@ {
            if (this === other) {
                return@closure true
            }
            if (other !is DefaultTextRun) {
                return@closure false
            }
            if (this.text != other.text) {
                return@closure false
            }
            return@closure true
        }
    }()

    /**
     * A null text hashes to 0, which matches equals treating two null texts as equal.
     */
    override fun hashCode(): Int = run {
        closure@ {
            this.text?.hashCode() ?: 0
        }
    }()


}
