// Stand-in for App Check's PlayIntegrityAppCheckProvider under its plain name (one class: f5.b_2).
package integrity

typealias IntegrityProvider = f5.b_2
