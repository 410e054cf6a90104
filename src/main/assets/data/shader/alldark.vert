attribute vec4 a_position;
attribute vec4 a_color;
attribute vec2 a_texCoord0;
uniform mat4 u_projTrans;
// Set by SpriteCache when the background cache draws with this shader; SpriteBatch leaves them 0.
uniform mat4 u_proj;
uniform mat4 u_trans;
varying vec4 v_color;
varying vec2 v_texCoords;

void main() {
	v_color = a_color;
	v_texCoords = a_texCoord0;
	// 0 for any real matrix, so the position is u_projTrans * a_position.
	float unused = step(1.0e30, abs(u_proj[0][0]) + abs(u_trans[0][0]));
	gl_Position = u_projTrans * a_position * (1.0 - unused);
}
