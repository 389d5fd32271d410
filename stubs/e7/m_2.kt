// Stand-in for the camera plug-in's preview host (shrunk e7.m_2) that owns a preview's surface producer.
package e7

class m_2
