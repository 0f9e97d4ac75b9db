package com.selrolix.dalsaren.io.engine

import org.json.JSONObject
import unnamed.NullTreeNode
import unnamed.TreeDeserializer
import unnamed.TreeNode
import unnamed.TreeNodes
import unnamed.TreeSerializer

/**
 * Both directions convert through JSON text rather than walking nodes.
 */
class JSONObjectTypeAdapter : TreeDeserializer<JSONObject>, TreeSerializer<JSONObject> {
    // A null node becomes an empty object.
    override fun deserialize(reader: TreeNode): JSONObject {
        return if (reader is NullTreeNode) {
            JSONObject()
        } else JSONObject(reader.toString())
    }

    override fun serialize(writer: JSONObject?): TreeNode {
        // A null object is written as a null node.
        return if (writer == null) NullTreeNode.INSTANCE else TreeNodes.parse(writer.toString())
    }
}
