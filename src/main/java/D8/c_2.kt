package D8

class c_2
