#version 150

in vec3 Position;
in vec4 Color;
in vec2 UV0;

uniform mat4 CloudViewMat;
uniform mat4 CloudProjMat;

out vec4 vertexColor;
out vec2 texCoord0;
// Offset from the camera: render() builds the quads around it.
out vec3 cloudPos;

void main() {
    gl_Position = CloudProjMat * CloudViewMat * vec4(Position, 1.0);
    vertexColor = Color;
    texCoord0 = UV0;
    cloudPos = Position;
}
