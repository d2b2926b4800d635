pear

false

120
120

0
40

0
0
250
250
false
1
1
1
0

0
0
400
600
false
1
1
1
0

false

false

false

point

0
0
0
0
false
1
1
1
0

0
0
0
0
false
1
1
1
0

8
8
8
8
false
1
1
1
0

true
8
8
8
8
false
1
1
1
0

true
0
0
60
160
false
1
1
1
0

true
0
360
0
0
true
1
1
1
0

true
0
0
0
0
false
1
1
1
0

false

true
0
0
-250
-250
false
1
1
1
0

3
1
1
1
1
0

0
0
1
1
false
2
1
0
2
0
1

false
false
false
false
false

pear.png
