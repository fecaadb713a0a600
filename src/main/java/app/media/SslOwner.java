package app.media;

/**
 * The owner a TrustAllManager is made for.
 */
class SslOwner {
}
