// Stand-in for kotlinx.serialization's ArrayListSerializer: a list serializer for one element serializer.
package serialization

import serializers.ElementSerializer

class ElementListSerializer(val element: ElementSerializer)
