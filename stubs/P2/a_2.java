// Stand-in for the ads SDK's shrunk ad publisher client.
package P2;

public class a_2 {
}
