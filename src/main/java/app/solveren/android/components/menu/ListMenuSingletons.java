/*
 * Creates one shared composable lambda when the class loads, wrapping an HttpRequestRetryConfig
 * synthetic lambda built with the arguments 7 and a zero byte.
 */
package app.solveren.android.components.menu;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

import io.ktor.client.plugins.HttpRequestRetryConfig$$ExternalSyntheticLambda1;

public abstract class ListMenuSingletons {

    /**
     * It is static and final, so every use reads the one instance made in the static block.
     */
    public static final ComposableLambdaImpl entryLambda;

    static {
        HttpRequestRetryConfig$$ExternalSyntheticLambda1 lambda = new HttpRequestRetryConfig$$ExternalSyntheticLambda1( 7, (byte) 0 );
        entryLambda = new ComposableLambdaImpl( -2016398566, false, lambda );
    }
}
